package com.talrodor.hbpostal.bean;

import java.util.List;

/**
 * Holds status fields, an int isSign, a summary of signing totals and a calendar list whose YEAR,
 * MONTH and DAY are Strings.
 */
public class SignCountResultBean {

    public String msg;
    public boolean success;
    public int flag;
    public int isSign;

    public MemberSignCountBean memberSignCount;

    public List<CalendarListBean> calendarList;

    public static class MemberSignCountBean {
        public String SUM_SCORE;
        public String SUM_COUNT;
    }

    public static class CalendarListBean {
        public String YEAR;
        public String MONTH;
        public String DAY;
    }
}
