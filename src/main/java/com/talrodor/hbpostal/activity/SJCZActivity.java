package com.talrodor.hbpostal.activity;

/**
 * 手机充值: a screen of the larger app that this code only opens (README).
 */
public class SJCZActivity extends LandingActivity {

    public SJCZActivity() {
        super("手机充值");
    }
}
