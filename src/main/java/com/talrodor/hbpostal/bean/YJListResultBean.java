/*
 * Holds status fields, two extra Strings wjs and yjs, and a list of entries whose fields are all
 * Strings, so any totals need parsing first.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class YJListResultBean {

    public String msg;
    public String wjs;
    public boolean success;
    public String yjs;
    public int flag;

    public List<YjListBean> yjList;

    public static class YjListBean {
        public String APP_SD;
        public String ID;
        public String APP_RQ;
        public String POS_SD;
        public String NAME;
        public String POS_ND;
        public String APP_KD;
        public String JFSC;
        public String POS_HF;
        public String MOBILE;
        public String APP_DMF;
        public String APP_HF;
        public String APP_ND;
        public String APP_YXDS;
    }
}
