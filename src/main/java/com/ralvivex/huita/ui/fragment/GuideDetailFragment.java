/*
 * Shows a single guide passed in through the fragment arguments under the key "guide".
 * onCreateView sets the title bar and reads the guide, and initData later hands that guide to the
 * viewer's showGuide.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Guide;
import com.ralvivex.huita.ui.account.GuideDetailView;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.GuidePage;

public class GuideDetailFragment extends BaseFragment<GuidePage> {

    Guide guide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).setTitleBar(getString(getTitleRes()), R.color.toolbar_bg, R.drawable.ic_arrow_back, R.color.toolbar_title);

        // The guide is read on every view creation, so a recreated view shows the same guide from
        // the same arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments guide stays null, and initData passes that null to showGuide.
            guide = bundle.getParcelable("guide");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected Class getViewClass() {
        return GuideDetailView.class;
    }


    @Override
    public int getTitleRes() {
        return R.string.guide_nav;
    }

    @Override
    protected void initData() {
        viewer.showGuide(guide);
    }


}
