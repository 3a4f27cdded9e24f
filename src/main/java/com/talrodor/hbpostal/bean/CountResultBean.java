package com.talrodor.hbpostal.bean;

/**
 * Response of the cart count; cartCount is an int.
 */
public class CountResultBean {

    /**
     * cartCount : 0
     * flag : 0
     * msg : string
     * success : true
     */

    public int cartCount;
    public int flag;
    public String msg;
    public boolean success;
}
