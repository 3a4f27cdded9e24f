package com.talrodor.hbpostal.bean;

import java.util.List;

/**
 * Response of a business list; ID arrives as a string even when numeric.
 */
public class BussResultBean {
    /**
     * businessList : [{"ID":"62","NAME":"string"}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;

    public List<BusinessListBean> businessList;

    public static class BusinessListBean {
        /**
         * ID : 62
         * NAME : string
         */

        public String ID;
        public String NAME;
    }
}
