package com.talrodor.hbpostal.activity;

/**
 * 我的优惠券: a screen of the larger app that this code only opens (README).
 */
public class YhqActivity extends LandingActivity {

    public YhqActivity() {
        super("我的优惠券");
    }
}
