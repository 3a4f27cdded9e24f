/*
 * Holds status fields and a list of detail entries in which the money and score amounts are
 * Strings and only BUSINESS_TYPE is an int.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class YJResultBean {

    public String msg;
    public boolean success;
    public int flag;

    public List<YjDetailListBean> yjDetailList;

    public static class YjDetailListBean {
        public String FACT_MONEY;
        public String BUSINESS_TIME;
        public String TOTAL_SCORE;
        public String TOTAL_MONEY;
        public String COUPON_DK;
        public String BUSINESS_ID;
        public int BUSINESS_TYPE;
        public String COMMISSION;
    }
}
