package com.talrodor.hbpostal.activity;

/**
 * 生活缴费: a screen of the larger app that this code only opens (README).
 */
public class SHJFActivity extends LandingActivity {

    public SHJFActivity() {
        super("生活缴费");
    }
}
