/*
 * Holds status fields and a list of category entries.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ShopCateBean {

    public String msg;
    public boolean success;
    public int flag;

    public List<CateListBean> cateList;

    public static class CateListBean {
        public String ID;
        public String CATEGORY_NAME;
        public String IMAGE;
        public String CREATE_TIME;

        /**
         * As the only constructor, it removes the implicit no-argument one, so code creating a
         * CateListBean with new must supply all four values.
         */
        public CateListBean(String ID, String CATEGORY_NAME, String IMAGE, String CREATE_TIME) {
            this.ID = ID;
            this.CATEGORY_NAME = CATEGORY_NAME;
            this.IMAGE = IMAGE;
            this.CREATE_TIME = CREATE_TIME;
        }
    }
}
