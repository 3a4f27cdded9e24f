/*
 * Models a response with a status code, error text and a body. The body carries courier name,
 * tracking number, status and phone, plus an ordered list of entries, each pairing a time with a
 * text.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

/**
 * 快递轨迹
 */
public class DeliverResaultBean {

    public int showapi_res_code;
    public String showapi_res_error;
    public ShowapiResBodyBean showapi_res_body;


    public static class ShowapiResBodyBean {

        public long update;
        public String updateStr;
        public String msg;
        public boolean flag;
        public String expTextName;
        public String mailNo;
        public int status;
        public String tel;
        public int ret_code;
        public String expSpellName;
        /**
         * Stays null until assigned, so callers check it before iterating.
         */
        public List<DataBean> data;

        public static class DataBean {

            public String time;
            public String context;
        }
    }
}
