package com.talrodor.hbpostal.bean;

/**
 * Response of the account query; fields mirror the keys listed below, casing included.
 */
public class AccountInfoResultBean {


    /**
     * GD_PAPERTYPE : string
     * PAY_UNIT_KEY : string
     * accountNumber : string
     * error : string
     * flag : 0
     * memberScore : string
     * msg : string
     * pamentMap : {"accountName":"string","address":"string","area_name":"string","isSd":0,"late_month":"string","money":0,"paymentBal":"string","queryId":"string","success":true}
     * pay_unit_name : string
     * sumScore : string
     * success : true
     */

    public String GD_PAPERTYPE;
    public String PAY_UNIT_KEY;
    public String accountNumber;
    public String error;
    public int flag;
    public String memberScore;
    public String msg;
    /**
     * Key spelled pamentMap as in the response.
     */
    public PamentMapBean pamentMap;
    public String pay_unit_name;
    public String sumScore;
    public boolean success;

    /**
     * Non-static inner class, so each instance belongs to an enclosing AccountInfoResultBean.
     */
    public class PamentMapBean {
        /**
         * accountName : string
         * address : string
         * area_name : string
         * isSd : 0
         * late_month : string
         * money : 0.0
         * paymentBal : string
         * queryId : string
         * success : true
         */

        public String accountName;
        public String address;
        public String area_name;
        public int isSd;
        public String late_month;
        /**
         * Only numeric amount here; paymentBal stays a string.
         */
        public double money;
        public String paymentBal;
        public String queryId;
        public boolean success;
    }
}
