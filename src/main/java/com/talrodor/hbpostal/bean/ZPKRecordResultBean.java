/*
 * Holds status fields and a list of record entries; TOTAL_PRICE is a String here, while PAY_STATE,
 * yps_num and all_num are ints defaulting to 0.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ZPKRecordResultBean {

    public String msg;
    public int flag;
    public boolean success;

    public List<ZpkRecordBean> zpkRecord;

    public static class ZpkRecordBean {
        public String NAME;
        public String TOTAL_PRICE;
        public int PAY_STATE;
        public String ID;
        public String OPTION_KEY_NAME;
        public String IMAGE;
        public String KEY_NAME;
        public int yps_num;
        public String DISTRIBU_TIME;
        public int all_num;
        public String ORDER_ID;
    }
}
