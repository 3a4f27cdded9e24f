/*
 * Holds status fields and two independent lists, one of ID and title pairs and one of message
 * entries; either list stays null until assigned.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class PushMsgResaultBean {

    public String msg;
    public boolean success;
    public int flag;

    public List<HelpInfoListBean> helpInfoList;

    public List<MessageListBean> messageList;

    public static class HelpInfoListBean {
        public String ID;
        public String TITLE;
    }

    public static class MessageListBean {
        public String MESSAGE_ID;
        public String MESSAGE_TITLE;
        public String CREATE_NAME;
        /**
         * TYPE and IS_READ are ints and read as 0 when unset.
         */
        public int TYPE;
        public String IMAGE;
        public String DEAL_TIME;
        public int IS_READ;
    }
}
