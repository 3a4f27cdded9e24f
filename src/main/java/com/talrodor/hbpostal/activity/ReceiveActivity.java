package com.talrodor.hbpostal.activity;

/**
 * 缴费结果: a screen of the larger app that this code only opens (README).
 */
public class ReceiveActivity extends LandingActivity {

    public ReceiveActivity() {
        super("缴费结果");
    }
}
