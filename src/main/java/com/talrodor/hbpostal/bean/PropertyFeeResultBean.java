/*
 * Holds status fields, a count and a list of GetHouseListBean items.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class PropertyFeeResultBean {

    public String msg;
    public boolean success;
    public int sumCount;
    public int flag;

    public List<GetHouseListBean> getHouseList;

    public static class GetHouseListBean {
        public String SUBJECT_NAME;
        public String MONEY;
        public String ARREARAGE_YEAR;
        /**
         * The only boolean in each item; it defaults to false until set.
         */
        public boolean IsCheck;
        public String ID;
    }
}
