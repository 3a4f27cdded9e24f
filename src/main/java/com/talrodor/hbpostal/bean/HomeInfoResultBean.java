package com.talrodor.hbpostal.bean;

public class HomeInfoResultBean {


    /**
     * success : true
     * msg : 成功
     * info : {"ID":"d3d9ba4a-5793-4b2c-bf7b-9129901ce002","HOME_NAME":"我的家","PROVINCE_ID":"0b8dbf5b-0b87-4ff5-9945-4a77ffb8b3bd","CITY_ID":"d6a26d7b-64d0-4fa3-9ae3-2cc8264bb6f9","AREA_ID":"4f83d95f-5721-4e4d-ad08-38bd590846fe","PROVINCE_NAME":"૭ ᐕ)⁾⁾ ଘ(ˊᵕˋ๑)ଓオヴィヽノ","CITY_NAME":"襄阳市","AREA_NAME":"襄城区","ADDRESS":"bbb"}
     * flag : 1
     */

    public boolean success;
    public String msg;
    public InfoBean info;
    public int flag;

    public static class InfoBean {
        /**
         * ID : d3d9ba4a-5793-4b2c-bf7b-9129901ce002
         * HOME_NAME : 我的家
         * PROVINCE_ID : 0b8dbf5b-0b87-4ff5-9945-4a77ffb8b3bd
         * CITY_ID : d6a26d7b-64d0-4fa3-9ae3-2cc8264bb6f9
         * AREA_ID : 4f83d95f-5721-4e4d-ad08-38bd590846fe
         * PROVINCE_NAME : ૭ ᐕ)⁾⁾ ଘ(ˊᵕˋ๑)ଓオヴィヽノ
         * CITY_NAME : 襄阳市
         * AREA_NAME : 襄城区
         * ADDRESS : bbb
         */

        public String ID;
        public String HOME_NAME;
        /**
         * In the samples, this PROVINCE_ID equals the ID of the first area entry in
         * HBAreaResaultBean, so ID fields point at those area records.
         */
        public String PROVINCE_ID;
        public String CITY_ID;
        public String AREA_ID;
        /**
         * Each name travels beside its ID, and nothing here keeps the pair consistent.
         */
        public String PROVINCE_NAME;
        public String CITY_NAME;
        public String AREA_NAME;
        public String ADDRESS;
    }
}
