/*
 * Holds a list of homes, each reduced to an ID and a display name, beside success, message and
 * flag, as the sample below shows.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class HomeResultBean {


    /**
     * success : true
     * msg : 成功
     * homeList : [{"ID":"k1","HOME_NAME":"我的列表"},{"ID":"k2","HOME_NAME":"我的架子"},{"ID":"k3","HOME_NAME":"俺的家"},{"ID":"k4","HOME_NAME":"苦苦追寻"},{"ID":"k5","HOME_NAME":"年卡"},{"ID":"k6","HOME_NAME":"增值"}]
     * flag : 1
     */

    public boolean success;
    public String msg;
    public int flag;
    /**
     * In the sample the IDs run k1 to k6, one entry per home, in list order.
     */
    public List<HomeListBean> homeList;

    public static class HomeListBean {
        /**
         * ID : k1
         * HOME_NAME : 我的列表
         */

        public String ID;
        public String HOME_NAME;
    }
}
