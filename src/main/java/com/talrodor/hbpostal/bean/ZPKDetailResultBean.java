/*
 * Status fields wrap zpkDetail, which pairs one ZpkBean with a list of PsListBean entries; read
 * psList only after checking that zpkDetail is non-null.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ZPKDetailResultBean {

    public String msg;
    public ZpkDetailBean zpkDetail;
    public int flag;
    public boolean success;

    public static class ZpkDetailBean {

        public ZpkBean zpk;

        public List<PsListBean> psList;

        /**
         * PAY_STATE, TOTAL_PRICE, yps_num and all_num are ints here, whereas ZPKRecordResultBean
         * keeps TOTAL_PRICE as a String.
         */
        public static class ZpkBean {
            public int PAY_STATE;
            public String NAME;
            public String OPTION_KEY_NAME;
            public String ID;
            public String IMAGE;
            public String KEY_NAME;
            public String AREA_NAME;
            public String DISTRIBU_TIME;
            public int TOTAL_PRICE;
            public String CREATE_TIME;
            public int yps_num;
            public String PROVINCE_NAME;
            public String CITY_NAME;
            public String ADDRESS;
            public String PERSON;
            public String MOBILE;
            public int all_num;
            public String ZF_TIME;
            public String ORDER_ID;
        }

        /**
         * DISTRIBU_STATE is the only int in each entry; the times and notes are Strings.
         */
        public static class PsListBean {
            public String ORDER_ID;
            public int DISTRIBU_STATE;
            public String DISTRIBU_TIME;
            public String TRUE_DISTRIBU_TIME;
            public String NOTE;
            public String ID;
        }
    }
}
