/*
 * Holds status fields and a goods list; flag here is a String rather than an int, so it is
 * compared with equals.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class SearchResultBean {

    public String msg;
    public String flag;
    public boolean success;

    public List<GoodsListBean> goodsList;

    public static class GoodsListBean {
        public String IMAGE;
        public int BUY_NUM;
        public String LV3_ID;
        public String LV2_ID;
        public String LV1_ID;
        public String ID;
        /**
         * PRICE and INTEGRAL are Strings.
         */
        public String INTEGRAL;
        public String NAME;
        public int NUM;
        public int BUY_TYPE;
        public String PRICE;
    }
}
