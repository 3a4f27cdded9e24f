/*
 * Holds status fields, a total count and a list of HistoryBean records, each mixing String, int
 * and double fields.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ScanHistoryResultBean {

    public String msg;
    public int total;
    public int flag;
    public boolean success;

    public List<HistoryBean> history;

    public static class HistoryBean {
        public String CLOSE_USER_ID;
        /**
         * Codes and state values such as PAY_TYPE, REPLY_STATE and APPEAL_STATE are ints that read
         * as 0 when never set.
         */
        public int PAY_TYPE;
        public int DENOMINATION;
        public String COUPON_CATE;
        public String CLOSE_REASON;
        public String REPLY_CONTENT;
        /**
         * TAKE_EFFECT_PRICE is a String, while the amounts further down are doubles.
         */
        public String TAKE_EFFECT_PRICE;
        public String CLOSE_TIME;
        public String ORDER_ID;
        public int IS_CHECK_BILL;
        public String APPEAL_TIME;
        public String REPLY_USER_ID;
        public String REPLY_TIME;
        public String PAY_TIME;
        public String ID;
        public String MEMBER_LEAVE_MSG;
        public int SCORE_NUM;
        public String SHOP_NAME;
        public int IS_SETTLE;
        public String SELLER_ID;
        public int REPLY_STATE;
        /**
         * TOTAL_AMOUNT and PAY_AMOUNT are binary doubles, so a value like 0.1 is not stored
         * exactly; round before display or comparison.
         */
        public double TOTAL_AMOUNT;
        public String MEMBER_ID;
        public String SELLER_LEVEL_MSG;
        public int APPEAL_STATE;
        public int IS_OUT_SETTLE_BILL;
        public String CID;
        public String SETTLE_BILL_ID;
        public String COUPON_NAME;
        public String APPEAL_CONTENT;
        public int TYPE;
        public int MONEY_SET;
        public double PAY_AMOUNT;
        public String PAY_FLOW_ID;
        public int PAY_WAY;
    }
}
