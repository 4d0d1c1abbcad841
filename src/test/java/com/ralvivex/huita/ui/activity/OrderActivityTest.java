/*
 * Drives the order list screen through Robolectric and checks it against the orders the test
 * server holds. One test checks three things: the back button opens the order search, the first
 * tab loads 10 orders and the second 3 unpaid ones, and tapping a row opens its detail with the
 * order id. The other test scrolls the first tab to load a second page of 4 and then sees the
 * end-of-list footer. list reaches into the pager's fragment for its RecyclerView, and shown
 * unwraps the header/footer adapter so that counts leave out those extra rows.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;
import com.ralvivex.huita.ui.adapter.OrderAdapter;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderActivityTest extends AppTest {

    /**
     * Returns the RecyclerView inside the fragment the pager adapter holds at position tab. The
     * fragment must already have a view, so call this only after the activity is started.
     */
    private RecyclerView list(OrderActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        return (RecyclerView) ((CategoryPagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.recycler_view);
    }

    private int shown(RecyclerView list) {
        // Counts orders in the wrapped OrderAdapter rather than the RecyclerView's item count,
        // which also includes header and footer rows.
        return ((OrderAdapter) ((HeaderFooterAdapter) list.getAdapter()).getWrappedAdapter()).getOrderCount();
    }

    @Test
    public void tabsShowOrdersByStateAndATapOpensTheDetail() {
        login();
        OrderActivity activity = start(OrderActivity.class);
        // back_button is expected to start OrderSearchActivity; the test then carries on with the
        // same activity.
        click(activity, R.id.back_button);
        assertEquals(OrderSearchActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        final RecyclerView all = list(activity, 0);
        // Polls until the first page of 10 orders has arrived on the first tab.
        waitFor(() -> shown(all) == 10);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final RecyclerView notPaid = list(activity, 1);
        waitFor(() -> shown(notPaid) == 3);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("待付款", ((TextView) notPaid.getChildAt(0).findViewById(R.id.status)).getText().toString());

        // getChildAt(0) is the first laid-out row, the first unpaid order, so the detail intent
        // must carry that order's id.
        notPaid.getChildAt(0).performClick();
        Intent next = waitForStarted(activity);
        assertEquals(FragmentFactory.ORDER_DETAIL_TAG, next.getStringExtra("type"));
        assertEquals("20001", next.getStringExtra("orderId"));
    }

    @Test
    public void allTabLoadsItsSecondPageOfFourThenStops() {
        login();
        OrderActivity activity = start(OrderActivity.class);
        final RecyclerView all = list(activity, 0);
        waitFor(() -> shown(all) == 10);
        // Scrolling to the last adapter position, which is the footer, triggers the next page: 10
        // + 4 gives 14 once it arrives.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitFor(() -> shown(all) == 14);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        // A second scroll must load nothing; idle runs pending work first, so the footer text and
        // the unchanged 14 show that paging stopped after the short page.
        idle();
        assertEquals("没有更多了", ((TextView) ((HeaderFooterAdapter) all.getAdapter()).getFooter()).getText().toString());
        assertEquals(14, shown(all));
    }
}
