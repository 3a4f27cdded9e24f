/*
 * Holds status fields and a list of shop entries; within each entry DISTANCE is a String and
 * IS_READ is the only int.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ShopListResultBean {

    public String msg;
    public int flag;
    public boolean success;

    public List<ShopsListBean> shopsList;

    public static class ShopsListBean {
        public String WD;
        public String JD;
        public String ADDRESS;
        public String CATEGORY_ID;
        public String CATEGORY_NAME;
        public String SHOP_NAME;
        public String ID;
        public String LOGO;
        public String DISTANCE;
        public int IS_READ;
    }
}
