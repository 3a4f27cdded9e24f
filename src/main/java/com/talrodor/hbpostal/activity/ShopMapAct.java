package com.talrodor.hbpostal.activity;

/**
 * 商家位置: a screen of the larger app that this code only opens (README).
 */
public class ShopMapAct extends LandingActivity {

    public ShopMapAct() {
        super("商家位置");
    }
}
