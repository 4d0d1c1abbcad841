/*
 * Shows an ad banner above a two-column goods grid with pull-to-refresh and paging, and reports
 * taps and page requests as GoodsEvent posts on the default EventBus. inflateView only inflates;
 * showStatus finds the views and builds the adapters, so it must run before showGoods, complete or
 * onHide. The helper listeners reach back into totalCount, goodsAdapter and the StateViews footer.
 * requestLoadMore marks the footer Loading and posts action 1001, refresh posts action 1000,
 * showGoods resets the footer to Normal, and onHide turns a pending load into a network error.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.adapter.GoodAdapter;
import com.ralvivex.huita.ui.base.GoodsListPage;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.widget.DividerDecoration;
import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsView extends GoodsListPage implements ItemClickCallback {

    ImageView bannerImage;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    View rootView;
    GoodAdapter goodsAdapter;
    HeaderFooterAdapter wrapperAdapter;

    int totalCount;
    private EndlessScrollListener loadMoreListener = new GoodsLoadMoreListener(this);

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_pro_goods, parent, false);
    }

    @Override
    public void showStatus(String adUrl, boolean manager) {
        // The views are found here rather than in inflateView because the adapter needs the
        // manager flag passed in.
        bannerImage = (ImageView) rootView.findViewById(R.id.banner_image);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new GoodsRefreshListener(this));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Same banner height rule as BrandView: on a 1080 px screen at density 3, (1080 - 36) * 2
        // / 5 = 417 px, with 6dp side and top margins.
        int bannerHeight = (BaseActivity.screenWidth - DimenUtils.dp2px(recyclerView.getContext(), 12.0F)) * 2 / 5;
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);

        int bannerMargin = DimenUtils.dp2px(rootView.getContext(), 6.0F);
        bannerParams.leftMargin = bannerMargin;
        bannerParams.rightMargin = bannerMargin;
        bannerParams.topMargin = bannerMargin;
        bannerImage.setLayoutParams(bannerParams);

        // The ad_failed drawable shows while the image loads, and centerCrop fills the fixed
        // banner height.
        Glide
                .with(rootView.getContext())
                .load(adUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ad_failed).into(bannerImage);

        // Two columns with the item spacing taken off the screen width
        int itemWidth = (BaseActivity.screenWidth - DimenUtils.dp2px(recyclerView.getContext(), 18.0F)) / 2;
        // Example: 1080 px at density 3 gives (1080 - 54) / 2 = 513 px per item, matching the two
        // grid spans set below.
        goodsAdapter = new GoodAdapter(itemWidth, manager, this);
        wrapperAdapter = new HeaderFooterAdapter(goodsAdapter);

        // Unlike BrandView, the scroll listener is added whatever the manager flag is.
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.addItemDecoration(new DividerDecoration(rootView.getContext(), R.drawable.divider_grid));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2));
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void complete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showGoods(List<Good> goods, int totalCount) {
        // A null list keeps the current items and totalCount, but the footer is still reset to
        // Normal.
        if (goods != null) {
            this.totalCount = totalCount;
            goodsAdapter.setGoods(goods);
            goodsAdapter.notifyDataSetChanged();
        }
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Normal, null);
    }

    @Override
    public void onItemClick(View view, int position) {
        int pos = position;
        // Skip the header row when the wrapper has one
        if (wrapperAdapter.getHeaderCount() > 0) {
            pos -= 1;
        }
        Good good = goodsAdapter.getGood(pos);
        // Action 2 for the rl_left panel, 1 for ll_right, and 3 for any other part of the item.
        switch (view.getId()) {
            case R.id.rl_left:
                postGoodsEvent(2, null, good);
                break;
            case R.id.ll_right:
                postGoodsEvent(1, null, good);
                break;
            default:
                postGoodsEvent(3, null, good);
                break;
        }
    }

    public void requestLoadMore() {
        // Loading is set first, so GoodsLoadMoreListener ignores further scrolling until showGoods
        // or onHide changes the state.
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Loading, null);
        requestGoodsEvent(1001);
    }

    public void requestGoodsEvent(int actionId) {
        // Refresh and load-more requests carry no good.
        postGoodsEvent(actionId, null, null);
    }

    public void postGoodsEvent(int actionId, String catId, Good good) {
        GoodsEvent goodsEvent = new GoodsEvent(actionId);
        // tabPosition is always -1 from this page. catId is null for every caller shown here.
        goodsEvent.tabPosition = -1;
        goodsEvent.cat_id = catId;
        goodsEvent.good = good;
        EventBus.getDefault().post(goodsEvent);
    }

    @Override
    public void onHide() {
        if (StateViews.getState(recyclerView) == LoadState.Loading) {
            // A load still pending when the page hides becomes a network error with a retry, a
            // state that GoodsLoadMoreListener also skips.
            StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.NetWorkError, new GoodsRetryListener(this));
        }
    }
}
