package com.talrodor.hbpostal.bean;

/**
 * Response of a price query; both prices arrive as strings.
 */
public class BJPriceResultBean {

    /**
     * flag : 0
     * msg : string
     * price : {"MARKET_PRICE":"string","PRICE":"string"}
     * success : true
     */

    public int flag;
    public String msg;
    public PriceBean price;
    public boolean success;

    public static class PriceBean {
        /**
         * MARKET_PRICE : string
         * PRICE : string
         */

        public String MARKET_PRICE;
        public String PRICE;
    }
}
