/*
 * Shows a list of guides that cannot be refreshed, and posts a GUIDE_DETAIL GuideEvent carrying
 * the tapped guide. inflateView builds all views at once, and showGuides replaces the adapter's
 * data and redraws the whole list.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Guide;
import com.ralvivex.huita.event.GuideEvent;
import com.ralvivex.huita.ui.adapter.GuideAdapter;
import com.ralvivex.huita.ui.base.GuideListPage;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.widget.SpaceItemDecoration;
import com.ralvivex.huita.util2.DimenUtils;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import java.util.List;

import de.greenrobot.event.EventBus;

public class GuideFragment extends GuideListPage implements ItemClickCallback {

    View rootView;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    HeaderFooterAdapter wrapperAdapter;
    GuideAdapter guideAdapter;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        initViews();
    }

    /**
     * getView returns rootView, so rootView must already be assigned, as inflateView does before
     * calling this.
     */
    private void initViews(){
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // The swipe gesture is switched off, and no refresh listener is set on this page.
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        guideAdapter = new GuideAdapter(this);
        wrapperAdapter = new HeaderFooterAdapter(guideAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        // Top padding of 20dp with clipToPadding off leaves a gap above the first item. The gap
        // scrolls away with the content.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, DimenUtils.dp2px(getView().getContext(), 20.0F), 0, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        // add Decoration
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DimenUtils.dp2px(getView().getContext(), 20.0F)));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showGuides(List<Guide> guides) {
        guideAdapter.setGuides(guides);
        guideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position is used without a header offset, because nothing here adds a header to
        // wrapperAdapter.
        Guide guide = guideAdapter.getGuide(position);
        final GuideEvent event = new GuideEvent(GuideEvent.GUIDE_DETAIL);
        event.guide = guide;
        EventBus.getDefault().post(event);
    }
}
