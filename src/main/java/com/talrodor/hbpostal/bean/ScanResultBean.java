/*
 * Three String fields only, with no status fields and no methods.
 */
package com.talrodor.hbpostal.bean;

public class ScanResultBean {

    public String name;
    public String money;
    public String sellId;

}
