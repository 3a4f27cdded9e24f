/*
 * Status fields plus one int, operatorQueryResp, which is 0 when unset.
 */
package com.talrodor.hbpostal.bean;

public class YYSResultBean {

    public String msg;
    public int operatorQueryResp;
    public int flag;
    public boolean success;
}
