/*
 * EndlessScrollListener calls this when the goods grid reaches its end. While the adapter holds
 * fewer items than GoodsView.totalCount, it asks for the next page, unless a load is pending or
 * has failed or the total is 10 or less. Once all items are shown, it sets the footer to TheEnd.
 */
package com.ralvivex.huita.ui.account;

import android.view.View;

import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;

class GoodsLoadMoreListener extends EndlessScrollListener {
    final GoodsView goodsView;

    GoodsLoadMoreListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onLoadMore(View v) {
        super.onLoadMore(v);
        if (goodsView.goodsAdapter.getItemCount() < goodsView.totalCount) {
            LoadState state = StateViews.getState(goodsView.recyclerView);
            if (state != LoadState.Loading
                    && state != LoadState.NetWorkError
                    && goodsView.totalCount > 10) {
                goodsView.requestLoadMore();
            }
        } else {
            StateViews.applyState(goodsView.rootView.getContext(), goodsView.recyclerView, 10, LoadState.TheEnd, null);
        }
    }
}
