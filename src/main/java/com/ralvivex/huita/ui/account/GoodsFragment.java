/*
 * Shows a swipe-refreshable list of goods for one tab, with an optional category grid as its
 * header, and turns user actions into events on the default EventBus. setPageState must run after
 * inflateView, because it stores tab and manager and then builds the views from rootView. Data
 * comes in through showCategoryGoods and showGood, and requests go out through postGoodsEvent,
 * always tagged with tab. CategoryClickListener, GoodsScrollLoader, GoodsRefreshListener and
 * GoodsRetryListener reach back into this fragment's package-visible fields and methods, so those
 * fields must stay reachable from the package.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.event.GoodsUpEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.adapter.CategoryAdapter;
import com.ralvivex.huita.ui.adapter.GoodsAdapter;
import com.ralvivex.huita.ui.base.CategoryGoodsPage;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;
import com.utopia.library.ui.recycler.HeaderFooterUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class GoodsFragment extends CategoryGoodsPage implements ItemClickCallback {

    View rootView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    GoodsAdapter goodsAdapter;
    HeaderFooterAdapter wrapperAdapter;

    /**
     * Stays null until the first showCategoryGoods call that brings a non-empty category list.
     * Being non-null is what stops a second header from being built.
     */
    CategoryAdapter categoryAdapter;

    /**
     * tab is sent with every event. totalCount comes from showCategoryGoods and is the bound the
     * scroll loader checks.
     */
    int tab, totalCount;
    /**
     * Set by setPageState before initViews runs. When true, the page has no scroll loading and no
     * load-state views.
     */
    boolean manager;

    /**
     * Built with the field initializer, before any view exists. It reads goodsAdapter, totalCount
     * and recyclerView from this fragment only when onLoadMore fires.
     */
    private EndlessScrollListener scrollListener = new GoodsScrollLoader(this);

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    /**
     * Needs rootView from inflateView and the manager flag. For that reason it is called from
     * setPageState rather than from inflateView.
     */
    private void initViews(String activityName){
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new GoodsRefreshListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        goodsAdapter = new GoodsAdapter(this, manager, activityName);
        wrapperAdapter = new HeaderFooterAdapter(goodsAdapter);
        // The shop's own (manager) goods get no scroll loading and no load-state updates.
        if (!manager) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public View getView() {
        return rootView;
    }


    @Override
    public void setPageState(int tab, boolean manager, String activityName) {
        this.tab = tab;
        this.manager = manager;

        // This is the only call to initViews. If it runs before inflateView, rootView is still
        // null.
        initViews(activityName);
    }

    @Override
    public void complete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showCategoryGoods(List<Good> goods, int totalCount, List<Category> categories) {
        // Later category lists are ignored once categoryAdapter exists, even if they differ from
        // the first one.
        if (categories != null && categories.size() > 0 && categoryAdapter == null) {
            showCategories(categories);
        }
        // Null goods keeps the current list and totalCount.
        if (goods != null) {
            this.totalCount = totalCount;

            goodsAdapter.setGoods(goods);
            goodsAdapter.notifyDataSetChanged();
        }

        // Any delivered page, even one with null goods, clears the Loading state. That is what
        // lets the scroll loader start another request.
        if (!manager) {
            StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Normal, null);
        }
    }

    private void showCategories(List<Category> categories) {
        View headerView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_category, null);
        GridView gridView = (GridView) headerView.findViewById(R.id.grid_view);
        // Screen width minus 54dp, split into four, minus 20dp per item. For example, 1080px at 3x
        // density gives (1080 - 162) / 4 = 229 after integer division, and 229 - 60 = 169px.
        int gridItemWidth = (BaseActivity.screenWidth - DimenUtils.dp2px(rootView.getContext(), 54.0F)) / 4 - DimenUtils.dp2px(rootView.getContext(), 20.0F);
        categoryAdapter = new CategoryAdapter(categories, gridItemWidth);
        gridView.setAdapter(categoryAdapter);
        HeaderFooterUtils.addHeaderIfEmpty(recyclerView, headerView);

        gridView.setOnItemClickListener(new CategoryClickListener(this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions count the header row when one is set, so one is subtracted before reading from
        // goodsAdapter.
        if (wrapperAdapter.getHeaderView() != null) {
            --position;
        }
        Good good = goodsAdapter.getGood(position);
        // Cart, buy and any other view post GoodsEvent types 1, 2 and 3 with the tapped good and
        // no category id.
        switch (view.getId()) {
            case R.id.cart:
                this.postGoodsEvent(1, null, good);
                break;
            case R.id.select:
            case R.id.check_icon:
                // The top actions post a GoodsUpEvent whose tabPosition is this page's tab, not
                // the totalCount field.
                GoodsUpEvent event = new GoodsUpEvent(1);
                event.good = good;
                event.tabPosition = tab;
                EventBus.getDefault().post(event);
                break;
            case R.id.buy:
                this.postGoodsEvent(2, null, good);
                break;
            default:
                this.postGoodsEvent(3, null, good);
                break;
        }
    }

    @Override
    public void showGood(Good good) {
        // Removal goes through the list's equals on Good. A null good, or a missing or empty list,
        // leaves the view untouched.
        if (null != good) {
            if (null != goodsAdapter.getGoods() && goodsAdapter.getGoods().size() > 0) {
                goodsAdapter.getGoods().remove(good);
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHide() {
        // A request still loading when the page hides is shown as a network error with a retry
        // listener. GoodsScrollLoader then skips further loads until the retry calls loadData
        // again.
        if (StateViews.getState(recyclerView) == LoadState.Loading) {
            StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.NetWorkError, new GoodsRetryListener(this));
        }
    }

    /**
     * Loading is set before type 1001 is posted without a category. While that state holds,
     * GoodsScrollLoader will not post a second request.
     */
    public void loadData() {
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Loading, null);
        requestGoods(1001, null);
    }

    public void requestGoods(int type, String catId) {
        this.postGoodsEvent(type, catId, null);
    }

    /**
     * Every event posted here carries this page's tab in tabPosition. The category id and good are
     * passed through as given, nulls included.
     */
    public void postGoodsEvent(int type, String catId, Good good) {
        final GoodsEvent event = new GoodsEvent(type);
        event.tabPosition = this.tab;
        event.cat_id = catId;
        event.good = good;
        EventBus.getDefault().post(event);
    }
}
