package com.talrodor.hbpostal.fragment;

/**
 * 金邮币, second tab: the coins the member spent.
 */
public class SubGoldFragment extends ScoreListFragment {

    @Override
    protected int getIsAdd() {
        return 0;
    }
}
