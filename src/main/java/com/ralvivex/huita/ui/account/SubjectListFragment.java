/*
 * Shows a subject's goods as a vertical list under a banner header made of a cover image and a
 * title. It asks for data by posting SubjectDetailEvent on the default EventBus: type 1000 on
 * pull-to-refresh, 1001 when a load starts, and 1 with a good when a row is tapped. Results come
 * back through submitGoods, which fills the header and adapter and returns the list state to
 * Normal, and complete stops the refresh spinner. The footer state, read and set through
 * StateViews, gates paging, so no new load starts while it is Loading or NetWorkError.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.SubjectDetailEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.adapter.SubjectGoodsAdapter;
import com.ralvivex.huita.ui.base.GoodsSubmitPage;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.widget.DividerDecoration;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.StateViews;
import com.ralvivex.huita.ui.widget.LoadState;
import com.utopia.library.ui.recycler.EndlessScrollListener;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;
import com.utopia.library.ui.recycler.HeaderFooterUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SubjectListFragment extends GoodsSubmitPage implements ItemClickCallback {
    View rootView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    SubjectGoodsAdapter adapter;
    HeaderFooterAdapter wrapperAdapter;
    /**
     * Total goods reported through submitGoods. It stays 0 until a positive total arrives, and the
     * scroll listener compares the adapter's count against it.
     */
    int totalCount;

    View headerView;
    ImageView headerImage;
    TextView headerTitle;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.page_list, container, false);
        // Inflated without a parent; it becomes the list's header at the end of setupViews.
        headerView = inflater.inflate(R.layout.item_header_image, null);
        setupViews();
    }

    public void setupViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_list);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSubject(1000);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_item);
        // Banner height is 2/5 of the screen width minus 12dp. For a 1080px screen at 3x density,
        // (1080-36)*2/5 = 417px, rounded down. The same value is passed to SubjectGoodsAdapter.
        int bannerHeight = (BaseActivity.screenWidth - DimenUtils.dp2px(recyclerView.getContext(), 12f)) * 2 / 5;//设置Banner为图片的2/5高度
        adapter = new SubjectGoodsAdapter(bannerHeight, this);
        // Wraps the goods adapter so a header can sit above it. RecyclerView positions therefore
        // count the header, and onItemClick corrects for that.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new DividerDecoration(rootView.getContext(), R.drawable.divider_grid));
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(wrapperAdapter);

        headerImage = (ImageView) headerView.findViewById(R.id.image_cover);
        // Gives the header image full width and the computed banner height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        headerImage.setLayoutParams(params);
        headerTitle = (TextView) headerView.findViewById(R.id.title_cover);
        HeaderFooterUtils.addHeaderIfEmpty(recyclerView, headerView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onHide() {
        // A load still pending when the page hides is turned into a network-error state with a
        // retry that calls startLoading, so the page shows a retry rather than a spinner when it
        // is seen again.
        if (StateViews.getState(recyclerView) == LoadState.Loading) {
            StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoading();
                }
            });
        }
    }

    public void startLoading() {
        // Sets Loading before the request is posted, which stops the scroll listener from starting
        // a second load in the meantime.
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Loading, null);
        requestSubject(1001);
    }

    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Loads more only while the adapter holds fewer items than totalCount, no load is
            // pending or failed, and totalCount exceeds 10. For example, 10 shown of 25 starts a
            // load, while 25 of 25 shows TheEnd. Before any total arrives, totalCount is 0, so
            // this also falls through to TheEnd.
            if (adapter.getItemCount() < totalCount) {
                LoadState state = StateViews.getState(recyclerView);
                if (state != LoadState.Loading && state != LoadState.NetWorkError && totalCount > 10) {
                    startLoading();
                }
            } else {
                StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.TheEnd, null);
            }
        }
    };

    public void requestSubject(int type) {
        postSubjectEvent(type, null);
    }

    public void postSubjectEvent(int type, Good good) {
        SubjectDetailEvent event = new SubjectDetailEvent(type);
        event.good = good;
        EventBus.getDefault().post(event);
    }

    @Override
    public void submitGoods(int total, String coverImageUrl, String title, List<Good> goods) {
        // A total of zero or less keeps the previous count instead of resetting it.
        if (total > 0) {
            totalCount = total;
        }

        Glide.with(getView().getContext())
                .load(coverImageUrl)
                .placeholder(R.drawable.banner_default)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(headerImage);
        headerTitle.setText(title);
        adapter.setGoods(goods);
        adapter.notifyDataSetChanged();

        // Ending in Normal clears the Loading state that startLoading set, so the scroll listener
        // can page again.
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Normal, null);
    }

    @Override
    public void complete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (wrapperAdapter.getHeaderView() != null) {
            //获取HeaderView的实际ItemView的位置
            position--;
        }
        // For example, with the header present, a tap at position 3 looks up good 2.
        postSubjectEvent(1, adapter.getGood(position));
    }


}
