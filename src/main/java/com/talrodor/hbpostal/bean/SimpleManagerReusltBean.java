/*
 * Status fields wrapping one CusManInfo with two String fields, null until assigned.
 */
package com.talrodor.hbpostal.bean;

public class SimpleManagerReusltBean {

    public String msg;
    public CusManInfo cusManInfo;
    public int flag;
    public boolean success;

    public static class CusManInfo {

        public String ID;
        public String ZSXM;
    }
}
