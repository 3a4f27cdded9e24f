/*
 * Holds a list of payment accounts. Each has a name, a number, a numeric type with its display
 * name, and a key with its name.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class HomeListResultBean {

    public boolean success;
    public String msg;
    public int flag;
    public List<PamentAccountListBean> pamentAccountList;

    public static class PamentAccountListBean {

        public String accountName;
        /**
         * accountType is the number, while accountTypeName carries its text.
         */
        public int accountType;
        public String key;
        public String accountTypeName;
        public String accountId;
        public String accountNumber;
        public String keyName;
    }
}
