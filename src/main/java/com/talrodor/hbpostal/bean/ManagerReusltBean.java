/*
 * Holds a list of manager entries. Each has an integer MANAGE_LV, plus SEX, ZSXM, QQ, MOBILE and
 * MANEGE_PID as Strings.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ManagerReusltBean {

    public boolean success;
    public String msg;
    public int flag;
    public List<CustomManListBean> customManList;

    public static class CustomManListBean {

        public int MANAGE_LV;
        public String SEX;
        public String ZSXM;
        public String QQ;
        public String MOBILE;
        public String MANEGE_PID;

    }
}
