/*
 * Plain data holder: an outer object with a message, a success flag, an int flag and one nested
 * DataBean record. It has no methods, so callers read and write the public fields directly.
 */
package com.talrodor.hbpostal.bean;

public class PiontInfoBean {

    public String msg;
    /**
     * Stays null until assigned, so check it for null before reading any DataBean field.
     */
    public DataBean data;
    public boolean success;
    public int flag;

    /**
     * Nearly every field is a String, including the ID-like and time values, so comparisons must
     * use equals and any arithmetic needs parsing first.
     */
    public static class DataBean {
        public String CUSTOMER_MANAGER_NAME;
        public String ID;
        public String SIGN;
        public String NAME;
        public String MOBILE;
        public String PASSWORD;
        public String PID;
        public String CREATE_TIME;
        public String ADMIN_ID;
        public String AREA_ID;
        public String PROVINCE_NAME;
        public String STATES;
        public String ADDRESS;
        public String EMAIL;
        public String PHONE;
        public String NOTE;
        public String LOGINNAME;
        public String CITY_NAME;
        public String AREA_NAME;
        public String ZJ_CODE;
        public String XXJ_CODE;
        public String CUN_CODE;
        public String PROVINCE_ID;
        public String CITY_ID;
        public String INFO_NUMBER;
        public String SHOP_CODE;
        public String XQ_CODE;
        public String CUN_NAME;
        public String XQ_NAME;
        public String CUSTOMER_MANAGER_ID;
        public String USE_FLAG;
        public String ZSXM;
        public String YYZZ_NAME;
        public String XQ_ID;
        public String SHOP_NAME;
        public String SELLER_NAME;
        public String ZJ_NAME;
        public String ZJ_ID;
        public String ID_CARD;
        public String UNION_NUMBER;
        public String JD;
        public String WD;
        public String YYZZ_NUM;
        /**
         * The int fields from here down default to 0 when never set, so a 0 cannot be told apart
         * from an absent value.
         */
        public int NUMBER;
        public int LEVEL;
        public int DEL_STATE;
        public int t;

    }
}
