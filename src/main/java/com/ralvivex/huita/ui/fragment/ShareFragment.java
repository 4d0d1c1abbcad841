/*
 * Share tab that shows a RecommendWordFragment view. When the view reports a tip through
 * DialogContent, the tip is posted as a ShareEvent on the default EventBus and the hosting
 * activity is finished.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.ShareEvent;
import com.ralvivex.huita.ui.account.RecommendWordFragment;
import com.ralvivex.huita.ui.base.ViewPage;

public class ShareFragment extends BaseFragment<ViewPage> {


    @Override
    protected Class getViewClass() {
        return RecommendWordFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.tab_share;
    }

    @Override
    protected void initData() {
        // The callback runs only when the view calls onTip; finish then closes the whole hosting
        // activity, not just this fragment.
        viewer.showContent(new DialogContent() {
            @Override
            public void onTip(String tip) {
                ShareEvent event = new ShareEvent();
                event.tip = tip;
                de.greenrobot.event.EventBus.getDefault().post(event);
                getActivity().finish();
            }
        });
    }
}
