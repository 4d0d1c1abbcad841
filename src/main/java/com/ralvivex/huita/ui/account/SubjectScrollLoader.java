/*
 * Loads more subjects when SubjectFragment's list scrolls to its end. Once everything is loaded,
 * it shows TheEnd.
 */
package com.ralvivex.huita.ui.account;

import android.view.View;

import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;

class SubjectScrollLoader extends EndlessScrollListener {

    final SubjectFragment fragment;

    SubjectScrollLoader(SubjectFragment subjectFragment) {
        super();
        this.fragment = subjectFragment;
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        // For example, with 20 of 35 subjects loaded and the state Normal, another load starts. At
        // 35 of 35, TheEnd is shown instead.
        if (fragment.subjectAdapter.getItemCount() < fragment.totalCount) {
            LoadState state = StateViews.getState(fragment.recyclerView);
            // A pending or failed request blocks new loads. A total of 10 or less never triggers
            // one.
            if (state != LoadState.Loading && state != LoadState.NetWorkError && fragment.totalCount > 10) {
                fragment.loadData();
            }
        } else {
            StateViews.applyState(fragment.rootView.getContext(), fragment.recyclerView, 10, LoadState.TheEnd, null);

        }
    }
}
