/*
 * Holds status and paging fields plus a list of GetHouseListBean entries. currPage and pageSize
 * are Strings while sumCount is an int, so page arithmetic needs parsing.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class PropertyHisResultBean {

    public String msg;
    public String currPage;
    public boolean success;
    public int sumCount;
    public String pageSize;
    public int flag;

    public List<GetHouseListBean> getHouseList;

    public static class GetHouseListBean {
        public String HOUSE_SIGN;
        /**
         * Typed as a class with no fields rather than a String, so it carries no readable value.
         */
        public ARREARAGEYEARBean ARREARAGE_YEAR;
        public String MONEY;
        public String BUILDING_SIGN;
        public String NAME;
        public String CELL_NAME;
        public String BUILDING_NAME;
        public String HOUSE_NAME;
        public String CELL_SIGN;
        public String PAY_TIME;
        public String ESTATE_CODE;
        public String ESTATE_NAME;
        public String COMPANY_CODE;
        public String PAY_WATER;
        public String COMPANY_NAME;
        public String ORDER_CODE;
        public SUBJECTNAMEBean SUBJECT_NAME;


        /**
         * Declares no members, so an instance holds nothing to read; the same holds for
         * ARREARAGEYEARBean below.
         */
        public static class SUBJECTNAMEBean {
        }

        public static class ARREARAGEYEARBean {
        }
    }
}
