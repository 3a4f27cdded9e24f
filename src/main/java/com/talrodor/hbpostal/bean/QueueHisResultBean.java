/*
 * Holds status fields, paging values and a list of queue entries; currPage and pageSize are
 * Strings, so they need parsing before any page arithmetic.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class QueueHisResultBean {

    public String msg;
    public String currPage;
    public int flag;
    public boolean success;
    public int sumCount;
    public String pageSize;

    public List<QueueListBean> queueList;

    public static class QueueListBean {
        public String MEMBER_NAME;
        public String MOBILE;
        public String QUEUE_NUMBER;
        public String ID;
        public int OUT;
        public String BUSINESS_NAME;
        public String PREDICT_TIME;
        public String WD_NAME;
    }
}
