/*
 * Stand-in for the app maker's in-house library com.utopia.library (not served by any registry):
 * the fragment base class, a support Fragment that keeps its Rx subscriptions and names the
 * container the library's BaseActivity builds for it.
 */
package com.utopia.library.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

    protected CompositeSubscription subscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /** Id of the default container that the library's BaseActivity builds for a hosted fragment. */
    public int getContainerId() {
        return android.R.id.widget_frame;
    }
}
