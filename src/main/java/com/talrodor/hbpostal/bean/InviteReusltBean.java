/*
 * Holds a list of invite-history entries. Each has the invited member's name, a head image, an
 * integer score and a creation time.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class InviteReusltBean {

    public boolean success;
    public String msg;
    public int flag;
    public List<InvitedHistoryListBean> invitedHistoryList;

    public static class InvitedHistoryListBean {

        public String INVI_MEMBER_NAME;
        public String HEAD_IMAGE;
        public int SCORE;
        public String CREATE_TIME;
    }
}
