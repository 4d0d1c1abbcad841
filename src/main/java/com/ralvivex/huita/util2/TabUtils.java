/*
 * Wires two listeners. The pager's page-change listener drives tab selection and custom-view
 * state, and the tab layout's selection listener drives the pager. Binding twice adds a second
 * page listener, while the tab listener is replaced.
 */
package com.ralvivex.huita.util2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvivex.huita.ui.account.VisibilityListener;

/**
 * Keeps a TabLayout with custom tab views and a ViewPager in step.
 */
public class TabUtils {

    public static void bindTabWithPager(TabLayout tabLayout, ViewPager viewPager) {
        // Without a listener, only the tab and pager syncing happens.
        bindTabWithPager(tabLayout, viewPager, null);
    }

    /**
     * A tab tap turns the pager; a page change selects its tab and marks only that tab's custom
     * view selected. The listener gets true on the last page (ShelvesFragment's brand tab, where
     * the sort button is hidden).
     */
    public static void bindTabWithPager(final TabLayout tabLayout, final ViewPager viewPager, final VisibilityListener listener) {
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                // super keeps the TabLayout's own selection in step before the custom views are
                // updated.
                super.onPageSelected(position);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    // Tabs without a custom view are skipped.
                    View view = tab == null ? null : tab.getCustomView();
                    if (view != null) {
                        view.setSelected(i == position);
                    }
                }
                if (listener != null) {
                    // The pager needs an adapter before the first page change. Example: with three
                    // pages, position 2 gives true and positions 0 and 1 give false.
                    listener.onVisibilityChanged(position == viewPager.getAdapter().getCount() - 1);
                }
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
