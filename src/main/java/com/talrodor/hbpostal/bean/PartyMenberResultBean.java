/*
 * Holds one member record nested two levels deep: partyMemberInfo wraps a state string and an info
 * object with branch, ID card, phone, coefficient, INDENTITY, type and name.
 */
package com.talrodor.hbpostal.bean;

public class PartyMenberResultBean {

    public boolean success;
    public String msg;
    public int flag;
    public PartyMemberInfoBean partyMemberInfo;

    public static class PartyMemberInfoBean {

        /**
         * Reading any member field takes two steps that may each be null, partyMemberInfo then
         * info.
         */
        public InfoBean info;
        public String state;

        public static class InfoBean {

            public String BRANCH_ID;
            public String BRANCH_NAME;
            public String ID_CARD;
            public String PHONE;
            public double COEFFICIENT;
            public int INDENTITY;
            public int TYPE;
            public String NAME;
        }
    }
}
