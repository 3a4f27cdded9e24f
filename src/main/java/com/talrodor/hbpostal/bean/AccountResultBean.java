package com.talrodor.hbpostal.bean;

/**
 * Response of an account request; accountId is the only payload.
 */
public class AccountResultBean {

    /**
     * accountId : string
     * flag : 0
     * msg : string
     * success : true
     */

    public String accountId;
    public int flag;
    public String msg;
    public boolean success;
}
