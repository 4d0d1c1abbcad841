package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.ui.account.SimplePageView;

public class BalanceFragment extends BaseFragment<SimplePageView> {
    @Override
    protected Class<SimplePageView> getViewClass() {
        return SimplePageView.class;
    }

    @Override
    public int getTitleRes() {
        // The title is a literal resource id, not an R.string reference.
        return 2131099733;
    }


}
