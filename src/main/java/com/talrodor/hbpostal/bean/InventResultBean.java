/*
 * Holds success, message, flag and one invited URL string.
 */
package com.talrodor.hbpostal.bean;

public class InventResultBean {

    public boolean success;
    public String msg;
    public String invitedUrl;
    public int flag;
}
