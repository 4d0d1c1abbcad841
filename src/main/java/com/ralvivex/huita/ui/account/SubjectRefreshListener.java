/*
 * Handles pull-to-refresh on SubjectFragment by posting a type 1000 subject request. Unlike
 * loadData, it does not set the Loading state.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;

class SubjectRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SubjectFragment fragment;

    SubjectRefreshListener(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestSubjects(1000);
    }
}
