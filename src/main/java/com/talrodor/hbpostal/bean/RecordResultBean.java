/*
 * Holds status fields and two separate lists whose entry classes use different naming styles:
 * lowercase in OrderListBean and uppercase in GoodsByRecordListBean.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class RecordResultBean {

    public String msg;
    public boolean success;
    public int flag;

    public List<OrderListBean> orderList;

    public List<GoodsByRecordListBean> goodsByRecordList;

    public static class OrderListBean {
        public String head_image;
        /**
         * Money values here and in the other list are Strings, not numbers.
         */
        public String total_price;
        public String create_time;
        public String person;
        public String nick_name;
    }

    public static class GoodsByRecordListBean {
        public String NAME;
        public String NICK_NAME;
        public String HEAD_IMAGE;
        public String TOTAL_MONEY;
        public String TOTAL_SCORE;
        public String CREATE_TIME;
    }
}
