/*
 * Declares a page that BaseFragment builds around the SimplePageView view class, titled with the
 * agreement_title string resource.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.account.SimplePageView;

public class BalanceFragment extends BaseFragment<SimplePageView> {
    @Override
    protected Class<SimplePageView> getViewClass() {
        return SimplePageView.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.agreement_title;
    }


}
