/*
 * Holds a list of appraisal records. Each carries review and delete states, images, reviewer and
 * member details, the content, a type, a level with its key, time, an anonymity flag, shop ID and
 * reply time.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class PJResultBean {

    public boolean success;
    public String msg;
    public int flag;
    public List<AppraiseListBean> appraiseList;

    public static class AppraiseListBean {

        public int REVIEW_STATE;
        public int DEL_STATE;
        public String APPRAISE_IMAGE;
        public String REVIEW_ID;
        public String REVIEW_NAME;
        public String MEMBER_ID;
        public String APPRAISE_CONTENT;
        public String MEMBER_NAME;
        public String ID;
        public String HEAD_IMAGE;
        public int TYPE;
        /**
         * APPRAISE_LEVEL is a String, kept beside the separate APPRAISE_LEVEL_KEY.
         */
        public String APPRAISE_LEVEL;
        public String APPRAISE_TIME;
        /**
         * IS_ANONYMITY is an int rather than a boolean, so checks compare it with a number.
         */
        public int IS_ANONYMITY;
        public String REVIEW_CONTENT;
        public String SHOP_ID;
        public String APPRAISE_LEVEL_KEY;
        public String REVIEW_TIME;
    }
}
