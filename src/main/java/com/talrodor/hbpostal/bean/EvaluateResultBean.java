/*
 * Carries a list of ratings. Each entry holds the rater's name, nickname and head image, the
 * rating text, time and integer level, and a reply with its name, text and time.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

/**
 * 商品评价
 */
public class EvaluateResultBean {

    public boolean success;
    public String msg;
    public int flag;
    public List<GoodsRatedListBean> goodsRatedList;

    public static class GoodsRatedListBean {

        public String APPRAISE_TIME;
        public String HEAD_IMAGE;
        public String APPRAISE_CONTENT;
        public String REVIEW_CONTENT;
        public int APPRAISE_LEVEL;
        public String MEMBER_NAME;
        public String REVIEW_NAME;
        public String REVIEW_TIME;
        public String NICK_NAME;
    }
}
