/*
 * Attached by SubjectFragment.onHide to the network error view. A tap runs loadData again, which
 * sets Loading and posts request type 1001.
 */
package com.ralvivex.huita.ui.account;

import android.view.View;

class SubjectRetryListener implements View.OnClickListener {

    final SubjectFragment fragment;

    SubjectRetryListener(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
