/*
 * Response with a String flag, where other responses use int, plus two lists. One holds ID and
 * NAME pairs, the other holds address_name, id and up_id entries.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class AreaResaultBean {
    /**
     * datas : [{"ID":"64","NAME":"大客户经理"},{"ID":"65","NAME":"客户经理"}]
     * flag : 0
     * msg : string
     * success : true
     */

    public String flag;
    public String msg;
    public boolean success;
    public List<DatasBean> datas;
    public List<AreaListBean> areaList;


    public static class DatasBean {
        /**
         * ID : 64
         * NAME : 大客户经理
         */

        public String ID;
        public String NAME;
    }

    public static class AreaListBean {


        public String address_name;
        public String id;
        public String up_id;
    }
}
