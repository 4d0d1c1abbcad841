package com.ralvivex.huita.ui.account;

import android.view.View;

import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;

/**
 * Requests the next brand page at the end of the list. It is attached only when the list is not
 * a manager list.
 */
class BrandLoadMoreListener extends EndlessScrollListener {
    final BrandView brandView;

    BrandLoadMoreListener(BrandView brandView) {
        this.brandView = brandView;
    }

    @Override
    public void onLoadMore(View v) {
        super.onLoadMore(v);
        // Pages only while fewer items than totalCount are shown, no load or error is pending, and
        // totalCount exceeds 10. Otherwise the end footer is shown.
        if (brandView.brandAdapter.getItemCount() < brandView.totalCount) {
            LoadState state = StateViews.getState(brandView.recyclerView);
            if (state != LoadState.Loading
                    && state != LoadState.NetWorkError
                    && brandView.totalCount > 10) {
                brandView.requestLoadMore();
            }
        } else {
            StateViews.applyState(brandView.rootView.getContext(), brandView.recyclerView, 10, LoadState.TheEnd, null);
        }
    }
}
