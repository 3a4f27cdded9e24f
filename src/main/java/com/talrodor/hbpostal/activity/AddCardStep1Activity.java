package com.talrodor.hbpostal.activity;

/**
 * 完善会员信息: a screen of the larger app that this code only opens (README).
 */
public class AddCardStep1Activity extends LandingActivity {

    public AddCardStep1Activity() {
        super("完善会员信息");
    }
}
