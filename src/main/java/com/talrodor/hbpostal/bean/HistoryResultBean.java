/*
 * Holds a paged payment history: a total count and a list of records. Each record has member name,
 * paper type and number, amount, device number, points, pay state, account and times.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class HistoryResultBean {

    public boolean success;
    public String msg;
    public int flag;
    public int sumCount;
    public List<PaymentListBean> paymentList;

    public static class PaymentListBean {

        public String ID;
        public String MEMBER_NAME;
        public String GD_PAPERTYPE;
        public String GD_PAPERNO;
        /**
         * FACT_MONEY and TOTAL_INTEGRAL are Strings, so any arithmetic must parse them first.
         */
        public String FACT_MONEY;
        public String DEVICE_NUM;
        public String TOTAL_INTEGRAL;
        public int PAY_STATE;
        public String ACCOUNT_ID;
        public String ACCOUNT_NAME;
        public String UPDATE_TIME;
        public String PAY_TIME;
    }
}
