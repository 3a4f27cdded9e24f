/*
 * Holds a list of goods. Each has a type, name, code, ID, image, sale and buy counts and a buy
 * type, with market price, price and points kept as Strings.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class JPGoogsBean {

    public boolean success;
    public String msg;
    public int flag;
    public List<GoodsListBean> goodsList;

    public static class GoodsListBean {

        public int GOODS_TYPE;
        public String NAME;
        public String GOODS_CODE;
        public String MARKET_PRICE;
        public String ID;
        public int SALE_NUM;
        public String INTEGRAL;
        public int BUY_NUM;
        public String IMAGE;
        public String PRICE;
        public int BUY_TYPE;
    }
}
