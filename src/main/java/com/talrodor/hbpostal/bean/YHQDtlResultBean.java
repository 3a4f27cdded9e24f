/*
 * Status fields around one MapBean, held in the field named map, which is a single flat record.
 */
package com.talrodor.hbpostal.bean;

public class YHQDtlResultBean {

    public String msg;
    public MapBean map;
    public boolean success;
    public int flag;

    /**
     * Every field is a String, including VALID_DAYS, DENOMINATION and PLATFORM_HOLD_NUM, which are
     * ints in YHQListResultBean, so values copied across need parsing.
     */
    public static class MapBean {

        public String OUT_TIME;
        public String LOGO;
        public String MOBILE;
        public String SELLER_NAME;
        public String SELLER_ID;
        public String PROVINCE_NAME;
        public String CITY_NAME;
        public String AREA_NAME;
        public String USE_GOLD_COINS;
        public String DENOMINATION;
        public String COUPON_NAME;
        public String COUPON_IMG;
        public String TAKE_EFFECT_PRICE;
        public String DETAILS;
        public String ADDRESS;
        public String VALID_DAYS;
        public String TAKE_EFFECT_NOTE;
        public String PLATFORM_HOLD_NUM;
    }
}
