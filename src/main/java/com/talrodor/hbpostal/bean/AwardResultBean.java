/*
 * Response carrying a list of coupons next to the usual flag, msg and success fields. COUPON_CATE
 * and VALID_DAYS are ints, and the rest of each coupon's fields are strings.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class AwardResultBean {


    /**
     * flag : 0
     * info : [{"COUPON_CATE":0,"COUPON_NAME":"优惠券","DENOMINATION":"100","ID":"e41168f04cdbe5ab49d04ddd2f31df3","OUT_TIME":"20170801","SHOP_NAME":"string","TAKE_EFFECT_PRICE":"200","VALID_DAYS":0},{"COUPON_CATE":0,"COUPON_NAME":"优惠券","DENOMINATION":"100","ID":"d64ed726c194d60360d2b8420b2dfe2","OUT_TIME":"20170801","SHOP_NAME":"string","TAKE_EFFECT_PRICE":"200","VALID_DAYS":0}]
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    public List<InfoBean> info;

    public static class InfoBean {
        /**
         * COUPON_CATE : 0
         * COUPON_NAME : 优惠券
         * DENOMINATION : 100
         * ID : e41168f04cdbe5ab49d04ddd2f31df3
         * OUT_TIME : 20170801
         * SHOP_NAME : string
         * TAKE_EFFECT_PRICE : 200
         * VALID_DAYS : 0
         */

        public int COUPON_CATE;
        public String COUPON_NAME;
        /**
         * DENOMINATION and TAKE_EFFECT_PRICE are text, so callers must parse them before doing any
         * arithmetic.
         */
        public String DENOMINATION;
        public String ID;
        public String OUT_TIME;
        public String SHOP_NAME;
        public String TAKE_EFFECT_PRICE;
        public int VALID_DAYS;
    }
}
