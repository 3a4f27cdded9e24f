package com.talrodor.hbpostal.bean;

import java.util.List;

/**
 * Response of the member address list; fields mirror the response keys, casing included.
 */
public class AddrResaultBean {


    /**
     * addressList : [{"ADDRESS":"Review asperiores mai reprehenderit qui qui enim mende.","AREA_ID":"ID0517","AREA_NAME":"开福区","CITY_ID":"ID0133","CITY_NAME":"长沙市","ID":"c84c0f8731cc44ef90aa5c3fe6882a75","IS_DEFAULT_ADDRESS":0,"MEMBER_ID":"2cec7cb14ca5e3cb172b999b7b7c516","MOBILE":"string","NAME":"张三","PROVINCE_ID":"ID0042","PROVINCE_NAME":"湖南省"},{"ADDRESS":"Aperiores Lorem ipsum doloribus quis at.","AREA_ID":"ID0517","AREA_NAME":"开福区","CITY_ID":"ID0133","CITY_NAME":"长沙市","ID":"78f7b36eec16487ba0df34d0a7face2d","IS_DEFAULT_ADDRESS":1,"MEMBER_ID":"2cec7cb14ca5e3cb172b999b7b7c516","MOBILE":"string","NAME":"张三","PROVINCE_ID":"ID0042","PROVINCE_NAME":"湖南省"}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    /**
     * Each entry carries both ids and display names for province, city and area.
     */
    public List<AddressListBean> addressList;

    public static class AddressListBean {
        /**
         * ADDRESS : Review asperiores mai reprehenderit qui qui enim mende.
         * AREA_ID : ID0517
         * AREA_NAME : 开福区
         * CITY_ID : ID0133
         * CITY_NAME : 长沙市
         * ID : c84c0f8731cc44ef90aa5c3fe6882a75
         * IS_DEFAULT_ADDRESS : 0
         * MEMBER_ID : 2cec7cb14ca5e3cb172b999b7b7c516
         * MOBILE : string
         * NAME : 张三
         * PROVINCE_ID : ID0042
         * PROVINCE_NAME : 湖南省
         */

        public String ADDRESS;
        public String AREA_ID;
        public String AREA_NAME;
        public String CITY_ID;
        public String CITY_NAME;
        public String ID;
        /**
         * Sample values are 0 and 1, and the sample list has one entry set to 1.
         */
        public int IS_DEFAULT_ADDRESS;
        public String MEMBER_ID;
        public String MOBILE;
        public String NAME;
        public String PROVINCE_ID;
        public String PROVINCE_NAME;
        /**
         * Not in the sample above; stays null when the response omits it.
         */
        public String ADD_TIME;
    }
}
