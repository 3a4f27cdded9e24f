package com.talrodor.hbpostal.activity;

/**
 * 交通违章: a screen of the larger app that this code only opens (README).
 */
public class JTWZActivity extends LandingActivity {

    public JTWZActivity() {
        super("交通违章");
    }
}
