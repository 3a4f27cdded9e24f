/*
 * Holds status fields and a list of coupon entries mixing int and String fields; an unset int
 * reads as 0 and an unset String as null.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class YHQListResultBean {

    public String msg;
    public int flag;
    public boolean success;

    public List<CouponListBean> couponList;

    public static class CouponListBean {
        /**
         * NUMBER is a String, while TOTAL_NUM and MEMBER_HAVE_NUM are ints.
         */
        public String NUMBER;
        public String COUPON_IMG;
        public int TOTAL_NUM;
        public int STATE;
        public int COUPON_TYPE;
        public String COUPON_NAME;
        public int MEMBER_HAVE_NUM;
        public String SELLER_ID;
        public int USE_GOLD_COINS;
        public String NOTE;
        public int TAKE_EFFECT_PRICE;
        /**
         * DAILY_LIMIT is a String next to the int IS_DAILY_LIMIT, so a limit must be parsed before
         * it is compared with a count.
         */
        public String DAILY_LIMIT;
        public int IS_DAILY_LIMIT;
        public String ID;
        public String USER_ID;
        public String OUT_TIME;
        public int VALID_DAYS;
        public int PLATFORM_HOLD_NUM;
        public String JS_MONEY;
        public int DENOMINATION;
        public int IS_READ;
        public int IS_MALL_EXCHAGE;
        public String TAKE_EFFECT_NOTE;
        public String DETAILS;
        public int COUPON_CATE;
        public int PLATFORM_DISPOSABLE_NUM;
        public String ADD_TIME;
    }
}
