/*
 * Shows brands in a pull-to-refresh RecyclerView and turns gestures into EventBus posts, without
 * loading data itself. inflateView only inflates; setLoading stores the manager flag and builds
 * the adapters, so it must run before showBrands, complete, selectBrand or onHide. Outside manager
 * mode the helper listeners share totalCount, brandAdapter and the StateViews footer.
 * requestLoadMore marks the footer Loading and posts action 1001, BrandRefreshListener posts
 * action 1000, showBrands resets the footer to Normal, and onHide turns a pending load into a
 * network error.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.event.BrandEvent;
import com.ralvivex.huita.event.BrandUpEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.adapter.BrandAdapter;
import com.ralvivex.huita.ui.base.BrandListPage;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Single-column brand list. In manager mode (the shop's own brands) there is no paging and no
 * footer state.
 */
public class BrandView extends BrandListPage implements ItemClickCallback {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    View rootView;

    BrandAdapter brandAdapter;
    HeaderFooterAdapter wrapperAdapter;

    /**
     * Total passed to showBrands, which BrandLoadMoreListener compares with the adapter's item
     * count. A total of zero or less leaves the previous value in place.
     */
    int totalCount;
    /**
     * Set only by setLoading, and read by initView when the adapter is built.
     */
    boolean manager;

    /**
     * Built along with the page, but added to the RecyclerView only outside manager mode.
     */
    private EndlessScrollListener loadMoreListener = new BrandLoadMoreListener(this);

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_pro_brand_list, parent, false);
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new BrandRefreshListener(this));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // The banner height is two fifths of the screen width minus 12dp. On a 1080 px screen at
        // density 3, (1080 - 36) * 2 / 5 = 417 px after integer division.
        int bannerHeight = (BaseActivity.screenWidth - DimenUtils.dp2px(recyclerView.getContext(), 12.0F)) * 2 / 5;

        brandAdapter = new BrandAdapter(manager, this, bannerHeight);
        // The RecyclerView sees the wrapper, so its positions count any header row; onItemClick
        // maps them back to adapter positions.
        wrapperAdapter = new HeaderFooterAdapter(brandAdapter);

        // A manager list shows everything at once and does not page
        if (!manager) {
            recyclerView.addOnScrollListener(loadMoreListener);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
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
    public void showBrands(List<Brand> brands, int total) {
        if (total > 0) {
            this.totalCount = total;
        }
        brandAdapter.setBrands(brands);
        brandAdapter.notifyDataSetChanged();

        if (!manager) {
            StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Normal, null);
        }
    }

    @Override
    public void setLoading(boolean manager) {
        this.manager = manager;
        // The views are set up here rather than in inflateView because the adapter needs the
        // manager flag.
        initView();
    }

    @Override
    public void selectBrand(boolean manager, Brand brand) {
        if (manager) {
            // The brand is removed only from a manager list, by the list's equals. The adapter is
            // redrawn either way.
            if (brand != null && brandAdapter.getBrands() != null && brandAdapter.getBrands().size() > 0) {
                brandAdapter.getBrands().remove(brand);
            }
        }
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        int pos = position;
        // Skip the header row when the wrapper has one
        if (wrapperAdapter.getHeaderView() != null) {
            pos -= 1;
        }
        Brand brand = brandAdapter.getBrand(pos);
        // Action 1 for tv_action_edit, a BrandUpEvent(1) for tv_action_delete or iv_indicator, and
        // action 2 for the rest of the row.
        switch (view.getId()) {
            case R.id.tv_action_edit:
                postBrandEvent(BrandEvent.SHARE, brand);
                break;
            case R.id.tv_action_delete:
            case R.id.iv_indicator:
                BrandUpEvent upEvent = new BrandUpEvent(BrandUpEvent.REQUEST_UP);
                upEvent.brand = brand;
                EventBus.getDefault().post(upEvent);
                break;
            default:
                postBrandEvent(BrandEvent.TOGOODS, brand);
                break;
        }
    }

    public void postBrandEvent(int actionId, Brand brand) {
        BrandEvent brandEvent = new BrandEvent(actionId);
        brandEvent.brand = brand;
        EventBus.getDefault().post(brandEvent);
    }

    public void requestLoadMore() {
        // Loading is set before posting, so BrandLoadMoreListener, which skips while Loading, does
        // not post a second request.
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Loading, null);
        EventBus.getDefault().post(new BrandEvent(1001));
    }

    @Override
    public void onHide() {
        if (StateViews.getState(recyclerView) == LoadState.Loading) {
            // A load still pending when the page hides becomes a network error with a retry.
            // BrandLoadMoreListener also skips this state, so paging resumes only through the
            // retry.
            StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.NetWorkError, new BrandRetryListener(this));
        }
    }
}
