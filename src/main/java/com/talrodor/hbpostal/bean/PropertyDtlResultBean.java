/*
 * Flat record that mixes the status fields msg, flag and success with the detail fields in one
 * class, so there is no nested object to null-check.
 */
package com.talrodor.hbpostal.bean;

public class PropertyDtlResultBean {

    public String SUBJECT_NAME;
    public String PAY_WATER;
    /**
     * Kept as a String, so it must be parsed before summing.
     */
    public String MONEY;
    public String PAY_TIME;
    public String ESTATE_CODE;
    public String NAME;
    public String CELL_SIGN;
    public String CELL_NAME;
    public String COMPANY_CODE;
    public String ESTATE_NAME;
    public String msg;
    public String BUILDING_SIGN;
    public String COMPANY_NAME;
    public String ORDER_CODE;
    public String BUILDING_NAME;
    public String HOUSE_NAME;
    public String ARREARAGE_YEAR;
    public int flag;
    public boolean success;
}
