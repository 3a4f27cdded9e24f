/*
 * Status fields plus one orderId String, with no nested objects.
 */
package com.talrodor.hbpostal.bean;

public class SubOrderResultBean {

    public String msg;
    public String orderId;
    public int flag;
    public boolean success;
}
