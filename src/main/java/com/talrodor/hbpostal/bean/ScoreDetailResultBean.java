/*
 * Holds status fields, a member score kept as a String and a list of score entries whose TYPE and
 * IS_ADD are ints.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ScoreDetailResultBean {

    public String msg;
    public String memberScore;
    public boolean success;
    public int flag;

    public List<ScoreListBean> scoreList;

    public static class ScoreListBean {
        public String BEGIN_TIME;
        public String OVER_TIME;
        public String SCORE;
        public String CREATE_TIME;
        public int TYPE;
        public int IS_ADD;
        public String SCORE_SOURCE;
    }
}
