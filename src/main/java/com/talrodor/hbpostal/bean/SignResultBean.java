/*
 * Status fields plus a score kept as a String.
 */
package com.talrodor.hbpostal.bean;

public class SignResultBean {

    public String msg;
    public int flag;
    public boolean success;
    public String score;
}
