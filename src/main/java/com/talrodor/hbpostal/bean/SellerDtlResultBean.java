/*
 * Nests three levels: the outer status fields wrap a ShopDetailsBean, which holds one ShopInfoBean
 * and two lists. Any level can be null when unset, so code reaching couponList must go through
 * shopDetails first and check each step.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class SellerDtlResultBean {

    public String msg;
    public ShopDetailsBean shopDetails;
    public boolean success;
    public int flag;

    public static class ShopDetailsBean {

        /**
         * Every field here is a String, including DISTANCE, so sorting by it needs parsing.
         */
        public ShopInfoBean shopInfo;

        public List<AppraiseListBean> appraiseList;

        public List<CouponListBean> couponList;

        public static class ShopInfoBean {
            public String ADDRESS;
            public String LOGO;
            public String WD;
            public String JD;
            public String MOBILE;
            public String ID;
            public String IMGPATH;
            public String DISTANCE;
            public String SELLER_NAME;
            public String SHOP_NAME;
        }

        /**
         * Review entry: DEL_STATE, TYPE, REVIEW_STATE and IS_ANONYMITY are ints defaulting to 0,
         * and the rest are Strings.
         */
        public static class AppraiseListBean {
            public int DEL_STATE;
            public String ID;
            public int TYPE;
            public String PJXM;
            public String REVIEW_NAME;
            public String REVIEW_ID;
            public String REVIEW_TIME;
            public int REVIEW_STATE;
            public String FWTDXJ;
            public String APPRAISE_LEVEL_KEY;
            public String APPRAISE_TIME;
            public String FWZLXJ;
            public String SHOP_ID;
            public String APPRAISE_LEVEL;
            public String IMAGE;
            public String MEMBER_NAME;
            public String REVIEW_CONTENT;
            public String APPRAISE_CONTENT;
            public String HEAD_IMAGE;
            public String MEMBER_ID;
            public String APPRAISE_IMAGE;
            public int IS_ANONYMITY;
        }

        /**
         * Carries the same fields as YHQListResultBean.CouponListBean plus IS_HOT, but it is a
         * separate class, so an instance of one cannot be passed where the other is expected.
         */
        public static class CouponListBean {
            public String DETAILS;
            public String COUPON_IMG;
            public String COUPON_NAME;
            /**
             * TAKE_EFFECT_PRICE and DENOMINATION are ints here, while the coupon record in
             * YHQDtlResultBean keeps them as Strings.
             */
            public int TAKE_EFFECT_PRICE;
            public String OUT_TIME;
            public int COUPON_CATE;
            public int USE_GOLD_COINS;
            public int DENOMINATION;
            public int IS_MALL_EXCHAGE;
            public String ADD_TIME;
            /**
             * JS_MONEY, NUMBER and DAILY_LIMIT stay Strings while the other counts are ints.
             */
            public String JS_MONEY;
            public String SELLER_ID;
            public String USER_ID;
            public String NOTE;
            public String ID;
            public int IS_HOT;
            public String NUMBER;
            public int VALID_DAYS;
            public int IS_READ;
            public int IS_DAILY_LIMIT;
            public int PLATFORM_DISPOSABLE_NUM;
            public int COUPON_TYPE;
            public String DAILY_LIMIT;
            public String TAKE_EFFECT_NOTE;
            public int TOTAL_NUM;
            public int MEMBER_HAVE_NUM;
            public int PLATFORM_HOLD_NUM;
            public int STATE;
        }
    }
}
