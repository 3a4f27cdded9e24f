/*
 * Holds a status message, success and flag values, a money amount and two lists of simple records;
 * both lists stay null until assigned.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class PostalResultBean {

    public String msg;
    public double money;
    public boolean success;
    public int flag;

    public List<PostalBean> branchList;

    public List<DotListBean> dotList;

    public static class PostalBean {
        public String ID;
        public String NAME;
    }

    public static class DotListBean {
        public String ID;
        public String NAME;
        public String PID;
        public int DAY;
    }
}
