/*
 * Holds one queue record beside success, message and flag: mobile, site name, predicted time,
 * member name, business name and queue number.
 */
package com.talrodor.hbpostal.bean;

public class IntrDtlResultBean {

    public boolean success;
    public String msg;
    public int flag;
    public QueueInfoBean queueInfo;

    public static class QueueInfoBean {

        public String MOBILE;
        public String WD_NAME;
        public String PREDICT_TIME;
        public String MEMBER_NAME;
        public String BUSINESS_NAME;
        public String QUEUE_NUMBER;
    }
}
