package com.ralvivex.huita.ui.account;

import android.view.View;

import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;

class GoodsScrollLoader extends EndlessScrollListener { // 滚动加载数据

    final GoodsFragment fragment;

    GoodsScrollLoader(GoodsFragment goodsFragment) {
        super();
        this.fragment = goodsFragment;
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        // Once the item count reaches totalCount the list shows TheEnd. Below it, a load starts
        // only if none is pending or failed and totalCount exceeds 10.
        if (fragment.goodsAdapter.getItemCount() < fragment.totalCount) {
            LoadState state = StateViews.getState(fragment.recyclerView);
            if (state != LoadState.Loading && state != LoadState.NetWorkError && fragment.totalCount > 10) {
                fragment.loadData();
            }
        } else {
            StateViews.applyState(fragment.rootView.getContext(), fragment.recyclerView, 10, LoadState.TheEnd, null);

        }
    }
}
