package com.talrodor.hbpostal.activity;

/**
 * 物业缴费: a screen of the larger app that this code only opens (README).
 */
public class PropertyOrderActivity extends LandingActivity {

    public PropertyOrderActivity() {
        super("物业缴费");
    }
}
