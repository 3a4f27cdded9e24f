/*
 * Order cell data: ID goes into the click intent, money is displayed.
 */
package com.talrodor.hbpostal.adapter;

public class YJInfo {
    public String ID;
    public String money;

}
