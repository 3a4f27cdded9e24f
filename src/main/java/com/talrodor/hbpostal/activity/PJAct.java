package com.talrodor.hbpostal.activity;

/**
 * 全部评价: a screen of the larger app that this code only opens (README).
 */
public class PJAct extends LandingActivity {

    public PJAct() {
        super("全部评价");
    }
}
