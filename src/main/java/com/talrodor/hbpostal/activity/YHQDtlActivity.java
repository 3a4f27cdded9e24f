package com.talrodor.hbpostal.activity;

/**
 * 优惠券详情: a screen of the larger app that this code only opens (README).
 */
public class YHQDtlActivity extends LandingActivity {

    public YHQDtlActivity() {
        super("优惠券详情");
    }
}
