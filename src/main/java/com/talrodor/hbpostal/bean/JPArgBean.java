package com.talrodor.hbpostal.bean;

public class JPArgBean {

    /**
     * success : true
     * msg : 成功
     * ptDivisor : 1
     * kdDivisor : 2
     * flag : 1
     */

    public boolean success;
    public String msg;
    /**
     * Divisors arrive as strings (sample 1 and 2) and need parsing before use.
     */
    public String ptDivisor;
    public String kdDivisor;
    public int flag;
}
