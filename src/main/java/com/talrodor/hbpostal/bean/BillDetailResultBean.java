package com.talrodor.hbpostal.bean;

/**
 * Response of one bill; mapInfo and paymentInfo share most keys.
 */
public class BillDetailResultBean {

    /**
     * flag : 0
     * mapInfo : {"ACCOUNT_ID":"string","ACCOUNT_NAME":"string","ADDRESS":"string","BANK_NUMBER":"string","DEL_STATE":"string","DEVICE_NUM":"string","END_TIME":"string","EXPENSE_INTEGRAL":"string","FACT_MONEY":"string","FEE_TYPE":"string","FINACE_INTEGRAL":"string","ID":"string","LAST_NUMBER":"string","MEMBER_ID":"string","MEMBER_NAME":"string","NAME":"string","NOW_NUMBER":"string","PAY_STATE":0,"PAY_TIME":"string","PAY_WAY":0,"SEARCH_CODE":"string","START_TIME":"string","TOTAL_INTEGRAL":"string","TOTAL_MONEY":"string"}
     * msg : string
     * paymentInfo : {"ACCOUNT_ID":"string","ACCOUNT_NAME":"string","ADDRESS":"string","BANK_NUMBER":"string","DEL_STATE":"string","DEVICE_NUM":"string","END_TIME":"string","EXPENSE_INTEGRAL":"string","FACT_MONEY":"string","FEE_TYPE":"string","FINACE_INTEGRAL":"string","GD_PAPERNO":"string","GD_PAPERTYPE":"string","ID":"string","LAST_NUMBER":"string","MEMBER_ID":"string","MEMBER_NAME":"string","NAME":"string","NOW_NUMBER":"string","PAY_STATE":0,"PAY_TIME":"string","PAY_WAY":0,"SEARCH_CODE":"string","START_TIME":"string","TOTAL_INTEGRAL":"string","TOTAL_MONEY":"string"}
     * success : true
     */

    public int flag;
    public MapInfoBean mapInfo;
    public String msg;
    public PaymentInfoBean paymentInfo;
    public boolean success;

    /**
     * Non-static inner class, so each instance belongs to an enclosing BillDetailResultBean.
     */
    public class MapInfoBean {
        /**
         * ACCOUNT_ID : string
         * ACCOUNT_NAME : string
         * ADDRESS : string
         * BANK_NUMBER : string
         * DEL_STATE : string
         * DEVICE_NUM : string
         * END_TIME : string
         * EXPENSE_INTEGRAL : string
         * FACT_MONEY : string
         * FEE_TYPE : string
         * FINACE_INTEGRAL : string
         * ID : string
         * LAST_NUMBER : string
         * MEMBER_ID : string
         * MEMBER_NAME : string
         * NAME : string
         * NOW_NUMBER : string
         * PAY_STATE : 0
         * PAY_TIME : string
         * PAY_WAY : 0
         * SEARCH_CODE : string
         * START_TIME : string
         * TOTAL_INTEGRAL : string
         * TOTAL_MONEY : string
         */

        public String ACCOUNT_ID;
        public String ACCOUNT_NAME;
        public String ADDRESS;
        public String BANK_NUMBER;
        public String DEL_STATE;
        public String DEVICE_NUM;
        public String END_TIME;
        public String EXPENSE_INTEGRAL;
        public String FACT_MONEY;
        public String FEE_TYPE;
        public String FINACE_INTEGRAL;
        public String ID;
        public String LAST_NUMBER;
        public String MEMBER_ID;
        public String MEMBER_NAME;
        public String NAME;
        public String NOW_NUMBER;
        /**
         * PAY_STATE and PAY_WAY are the only ints; all amounts and readings stay strings.
         */
        public int PAY_STATE;
        public String PAY_TIME;
        public int PAY_WAY;
        public String SEARCH_CODE;
        public String START_TIME;
        public String TOTAL_INTEGRAL;
        public String TOTAL_MONEY;
    }

    /**
     * Same keys as MapInfoBean plus GD_PAPERNO and GD_PAPERTYPE; also non-static.
     */
    public class PaymentInfoBean {
        /**
         * ACCOUNT_ID : string
         * ACCOUNT_NAME : string
         * ADDRESS : string
         * BANK_NUMBER : string
         * DEL_STATE : string
         * DEVICE_NUM : string
         * END_TIME : string
         * EXPENSE_INTEGRAL : string
         * FACT_MONEY : string
         * FEE_TYPE : string
         * FINACE_INTEGRAL : string
         * GD_PAPERNO : string
         * GD_PAPERTYPE : string
         * ID : string
         * LAST_NUMBER : string
         * MEMBER_ID : string
         * MEMBER_NAME : string
         * NAME : string
         * NOW_NUMBER : string
         * PAY_STATE : 0
         * PAY_TIME : string
         * PAY_WAY : 0
         * SEARCH_CODE : string
         * START_TIME : string
         * TOTAL_INTEGRAL : string
         * TOTAL_MONEY : string
         */

        public String ACCOUNT_ID;
        public String ACCOUNT_NAME;
        public String ADDRESS;
        public String BANK_NUMBER;
        public String DEL_STATE;
        public String DEVICE_NUM;
        public String END_TIME;
        public String EXPENSE_INTEGRAL;
        public String FACT_MONEY;
        public String FEE_TYPE;
        public String FINACE_INTEGRAL;
        public String GD_PAPERNO;
        public String GD_PAPERTYPE;
        public String ID;
        public String LAST_NUMBER;
        public String MEMBER_ID;
        public String MEMBER_NAME;
        public String NAME;
        public String NOW_NUMBER;
        /**
         * Like MapInfoBean, only PAY_STATE and PAY_WAY are ints.
         */
        public int PAY_STATE;
        public String PAY_TIME;
        public int PAY_WAY;
        public String SEARCH_CODE;
        public String START_TIME;
        public String TOTAL_INTEGRAL;
        public String TOTAL_MONEY;
    }
}
