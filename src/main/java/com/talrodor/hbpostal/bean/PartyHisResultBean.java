/*
 * Holds a paged list of bills. Each has a name, phone, branch, amount, pay, start and end times,
 * WATER_FLOW, a coefficient, INDENTITY, a month count and a type.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class PartyHisResultBean {

    public boolean success;
    public String msg;
    public int flag;
    public int sumCount;
    public List<PartyBillListBean> partyBillList;

    public static class PartyBillListBean {

        public String NAME;
        public String PHONE;
        public String BRANCH_NAME;
        /**
         * AMOUNT, COEFFICIENT and MONTH_COUNT are Strings, so any math on them needs parsing
         * first.
         */
        public String AMOUNT;
        public String PAY_TIME;
        public String START_TIME;
        public String END_TIME;
        public String WATER_FLOW;
        public String COEFFICIENT;
        public int INDENTITY;
        public String MONTH_COUNT;
        public int TYPE;
    }
}
