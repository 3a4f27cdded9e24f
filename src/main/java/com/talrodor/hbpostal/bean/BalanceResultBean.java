package com.talrodor.hbpostal.bean;

/**
 * Response of a balance query; fee and scores are strings, e.g. "4900.0".
 */
public class BalanceResultBean {

    /**
     * fee : 0.00
     * flag : 0
     * memberScore : 100
     * msg : string
     * name : string
     * queryId : string
     * success : true
     * sumScore : 4900.0
     */

    public String fee;
    public int flag;
    public String memberScore;
    public String msg;
    public String name;
    public String queryId;
    public boolean success;
    public String sumScore;
}
