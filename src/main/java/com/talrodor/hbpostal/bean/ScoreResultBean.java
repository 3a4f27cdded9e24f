/*
 * Wraps status fields around one MemberScoreBean, whose own memberScore String shares the outer
 * field's name.
 */
package com.talrodor.hbpostal.bean;

public class ScoreResultBean {

    public String msg;
    public MemberScoreBean memberScore;
    public boolean success;
    public int flag;

    public static class MemberScoreBean {
        public String yjbScore;
        public String xfScore;
        public String jrScore;
        public String memberScore;
    }
}
