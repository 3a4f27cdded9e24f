/*
 * Holds a paged list of houses. Each names its estate, company, building, cell and house with
 * matching codes or signs, and adds a subject, arrears years, ID card and amount.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class HouseResultBean {

    public boolean success;
    public String msg;
    public int sumCount;
    public int flag;
    public List<GetHouseListBean> getHouseList;

    public static class GetHouseListBean {

        public String ID;
        public String NAME;
        public String ESTATE_NAME;
        public String ESTATE_CODE;
        public String COMPANY_NAME;
        public String COMPANY_CODE;
        public String BUILDING_NAME;
        public String BUILDING_SIGN;
        public String CELL_NAME;
        public String CELL_SIGN;
        public String HOUSE_NAME;
        public String HOUSE_SIGN;
        public String SUBJECT_NAME;
        public int ARREARAGE_YEAR;
        public String ID_CARD;
        public String MONEY;
        /**
         * IsCheck is a primitive boolean, so it starts false on every new entry until code sets
         * it.
         */
        public boolean IsCheck;
    }
}
