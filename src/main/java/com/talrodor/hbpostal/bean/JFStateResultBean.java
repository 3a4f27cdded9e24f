/*
 * Holds a list of payment settings, each with an ID, an integer state, a note and an integer
 * subject, as shown in the sample below.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class JFStateResultBean {


    /**
     * success : true
     * msg : 成功
     * flag : 1
     * payMentSetList : [{"ID":"d752d3c90fcb11e889af00163e0c9fd3","STATE":0,"NOTE":"先锋支局","SUBJECT":3},{"ID":"d752d3c90fcb11e889af00163e0c9fd4","STATE":0,"NOTE":"先锋支局","SUBJECT":4},{"ID":"d752d3c90fcb11e889af00163e0c9fd2","STATE":0,"NOTE":"先锋支局","SUBJECT":2},{"ID":"d752d3c90fcb11e889af00163e0c9fd1","STATE":0,"NOTE":"先锋支局","SUBJECT":1}]
     */

    public boolean success;
    public String msg;
    public int flag;
    /**
     * In the sample the four entries come in subject order 3, 4, 2, 1, so code that needs one
     * subject must search by SUBJECT rather than by list index.
     */
    public List<PayMentSetListBean> payMentSetList;

    public static class PayMentSetListBean {
        /**
         * ID : d752d3c90fcb11e889af00163e0c9fd3
         * STATE : 0
         * NOTE : 先锋支局
         * SUBJECT : 3
         */

        public String ID;
        public int STATE;
        public String NOTE;
        public int SUBJECT;

    }
}
