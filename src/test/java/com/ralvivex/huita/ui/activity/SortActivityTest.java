/*
 * Drives the sort screen with simulated finger drags and checks the order saved on the server. The
 * test starts SortActivity with the shop's current goods and brands as extras, as the shop screen
 * does. It drags row 0 to row 2 on the goods tab and row 2 to row 0 on the brands tab, then taps
 * the toolbar's done text. It expects one combined success toast, a finishing activity with result
 * 200 and both flags, and the new order read back from the server. drag sends a down, two moves
 * and an up through touch, then moves the test clock so the drop animation completes.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods and brands reordered by dragging, saved on the server. */
public class SortActivityTest extends AppTest {

    @Test
    public void dragsGoodsAndBrandsAndSavesTheOrder() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so the fetched lists are copied into
        // one.
        intent.putParcelableArrayListExtra("goods", new ArrayList<>(goods()));
        intent.putParcelableArrayListExtra("brands", new ArrayList<>(brands()));
        SortActivity activity = start(SortActivity.class, intent);
        CategoryPagerAdapter tabs = (CategoryPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager_category)).getAdapter();

        // Moves the good in row 0 down to row 2, so it ends up third in the saved order.
        drag((ListView) tabs.getItem(0).getView().findViewById(R.id.list_sort), 0, 2);
        ((TabLayout) activity.findViewById(R.id.tabs_category)).getTabAt(1).select();
        // idle lets the pager settle on the brands tab so its list has laid-out rows to drag.
        idle();
        // Moves the third brand to the top; the expected brand names start with it.
        drag((ListView) tabs.getItem(1).getView().findViewById(R.id.list_sort), 2, 0);
        ShopActivityTest.withText(activity.findViewById(R.id.toolbar), "完成").performClick();

        // One toast carries both results separated by a newline, so both saves must have
        // succeeded.
        waitForToast("单品排序成功\n品牌排序成功");
        assertTrue(activity.isFinishing());
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("goodSort", false));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("brandSort", false));
        StringBuilder order = new StringBuilder();
        for (Good good : goods()) {
            order.append(good.getGoods_id()).append(' ');
        }
        for (Brand brand : brands()) {
            order.append(brand.getBrand_name()).append(' ');
        }
        // Goods are compared by id and brands by name, read back from the server after the save.
        assertEquals("1 5 3 8 13 17 21 果然 花语 小熊宝贝 ", order.toString());
    }

    /** A finger goes down on row 'from', moves to row 'to' and lifts there. */
    private void drag(ListView list, int from, int to) {
        // Rows are looked up by child index, so from and to must be rows that are laid out on
        // screen.
        View start = list.getChildAt(from), end = list.getChildAt(to);
        // The finger stays at mid-width and travels from the middle of the start row to the middle
        // of the end row.
        float x = start.getWidth() / 2f, y = start.getTop() + start.getHeight() / 2f, endY = end.getTop() + end.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, 0, MotionEvent.ACTION_DOWN, x, y);
        // All events share one down time and are 50 ms apart, with a halfway move before the final
        // one.
        touch(list, down, 50, MotionEvent.ACTION_MOVE, x, (y + endY) / 2);
        touch(list, down, 100, MotionEvent.ACTION_MOVE, x, endY);
        touch(list, down, 150, MotionEvent.ACTION_UP, x, endY);
        // The drop animation reposts itself until its time is up; the test's clock only moves when told.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        idle();
    }

    /** An event at (x, y) in the list whose raw coordinates are on the screen, as on a device. */
    private void touch(ListView list, long down, long after, int action, float x, float y) {
        int[] screen = new int[2];
        list.getLocationOnScreen(screen);
        // obtain puts the event at screen coordinates; setLocation then moves only the local
        // coordinates back into the list, leaving the raw ones on screen.
        MotionEvent event = MotionEvent.obtain(down, down + after, action, x + screen[0], y + screen[1], 0);
        event.setLocation(x, y);
        list.dispatchTouchEvent(event);
    }

    private List<Good> goods() {
        Map<String, String> params = shopParams("goodsmanage");
        return ApiClient.getService().getManagedGoods(params).toBlocking().first().getGoods();
    }

    private List<Brand> brands() {
        Map<String, String> params = shopParams("brandmanage");
        return ApiClient.getService().getBrandManage(params).toBlocking().first().getBrands();
    }
}
