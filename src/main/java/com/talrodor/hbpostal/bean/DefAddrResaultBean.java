/*
 * Holds a default-address result: success, message and flag, plus one nested address record giving
 * a name and mobile, and the province, city and area each as both a name and an ID.
 */
package com.talrodor.hbpostal.bean;

public class DefAddrResaultBean {

    public boolean success;
    public String msg;
    public AddressBean address;
    public int flag;


    public static class AddressBean {

        public String ID;
        /**
         * ADD_TIME is typed Object, so it has no fixed type.
         */
        public Object ADD_TIME;
        public String MEMBER_ID;
        public int IS_DEFAULT_ADDRESS;
        public String NAME;
        public String MOBILE;
        public String PROVINCE_NAME;
        public String PROVINCE_ID;
        public String CITY_NAME;
        public String CITY_ID;
        public String AREA_NAME;
        public String AREA_ID;
        public String ADDRESS;
    }
}
