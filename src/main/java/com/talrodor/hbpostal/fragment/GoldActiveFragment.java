package com.talrodor.hbpostal.fragment;

/**
 * 金邮币, first tab: the coins the member earned.
 */
public class GoldActiveFragment extends ScoreListFragment {

    @Override
    protected int getIsAdd() {
        return 1;
    }
}
