/*
 * Holds a paged result: a total count beside a list of entries, each with ID, property name and
 * code, contact, phone, company fields and address.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class EatateResultBean {

    public boolean success;
    public String msg;
    /**
     * sumCount is kept apart from getHouseList, so nothing ties it to the list's size.
     */
    public int sumCount;
    public int flag;
    public List<GetHouseListBean> getHouseList;

    public static class GetHouseListBean {

        public String ID;
        public String PROPERTY_NAME;
        public String PROPERTY_CODE;
        public String LINK_MAN;
        public String PHONE;
        public String WYGSNAME;
        public String WYGSCODE;
        public String estate_code;
        public String COMPANY_ID;
        public String ADDRESS;
    }
}
