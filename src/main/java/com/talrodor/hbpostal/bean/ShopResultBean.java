/*
 * Holds a String flag and a three-field ShopDetailsBean that differs from the larger class of the
 * same name in SellerDtlResultBean.
 */
package com.talrodor.hbpostal.bean;

public class ShopResultBean {

    public String msg;
    public ShopDetailsBean shopDetails;
    public boolean success;
    public String flag;

    public static class ShopDetailsBean {

        public String ID;
        public String SHOP_NAME;
        public String LOGO;

    }
}
