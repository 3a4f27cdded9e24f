package com.talrodor.hbpostal.bean;

public class MsgNumResultBean {


    /**
     * success : true
     * msg : 成功
     * tsNum : 100
     * zxNum : 5
     * flag : 1
     * messageNum : 3
     */

    public boolean success;
    public String msg;
    /**
     * Three independent counts; no total is kept here.
     */
    public int tsNum;
    public int zxNum;
    public int flag;
    public int messageNum;
}
