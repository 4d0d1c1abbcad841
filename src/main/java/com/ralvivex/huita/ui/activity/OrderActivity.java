/*
 * Hosts the order tabs page and wires its search action. Once the page view is ready, it hands the
 * page the support fragment manager and a click listener that opens the order search screen.
 */
package com.ralvivex.huita.ui.activity;

import android.view.View;

import com.ralvivex.huita.ui.account.OrderTabsFragment;
import com.ralvivex.huita.ui.base.ClickablePage;
import com.ralvivex.huita.util2.Events;

public class OrderActivity extends BaseActivity<ClickablePage> {

    /**
     * The page is supplied by OrderTabsFragment, and onViewReady below uses it through the
     * ClickablePage type.
     */
    @Override protected Class getViewClass() { return OrderTabsFragment.class; }

    @Override public int getTitleRes() {
        return 0;
    }

    @Override public void onViewReady() {
        page.setUp(getSupportFragmentManager(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                Events.startOrderSearchActivity(OrderActivity.this);
            }
        });
    }

}
