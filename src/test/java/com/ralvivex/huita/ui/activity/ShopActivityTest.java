/*
 * Tests the shop management screen and holds two view-tree helpers that other tests import. The
 * test waits for the goods and brands tabs to fill. It checks that share shows a popup, that
 * preview starts a web page, and that sort starts SortActivity for a result with every good and
 * brand. It then saves a new order on the server itself and delivers a 200 result, after which
 * both tabs must show the new first entries. texts collects visible texts by id, and withText
 * finds a view by exact text; both walk the tree depth first.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;
import com.ralvivex.huita.ui.fragment.FragmentFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop management (a tall screen, so every row of a tab is laid out). */
@Config(qualifiers = "h2000dp")
public class ShopActivityTest extends AppTest {

    @Test
    public void listsManagedGoodsAndBrandsSharesPreviewsAndReloadsAfterSort() {
        login();
        ShopActivity activity = start(ShopActivity.class);
        CategoryPagerAdapter tabs = (CategoryPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        final Fragment goods = tabs.getItem(0), brands = tabs.getItem(1);
        // Both counts must match before any check, since the two tabs load separately.
        waitFor(() -> texts(goods.getView(), R.id.name).size() == 7 && texts(brands.getView(), R.id.tv_title).size() == 3);
        assertEquals("高腰阔腿裤", texts(goods.getView(), R.id.name).get(0));
        assertEquals(Arrays.asList("花语", "小熊宝贝", "果然"), texts(brands.getView(), R.id.tv_title));

        withText(activity.findViewById(R.id.manage_content), "分享店铺").performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        withText(activity.findViewById(R.id.manage_content), "预览店铺").performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentFactory.WEB_TAG, preview.getStringExtra("type"));
        assertEquals("http://www.shop.example/mall/mobile/?app=1&store_id=", preview.getStringExtra("url"));

        withText(activity.findViewById(R.id.manage_content), "排序").performClick();
        // The sort screen is started for a result, so it is read from the for-result record, which
        // receiveResult later matches.
        Intent sort = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SortActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals(7, sort.getParcelableArrayListExtra("goods").size());
        assertEquals(3, sort.getParcelableArrayListExtra("brands").size());

        // The sort screen saves a new order on the server and returns 200: both tabs reload it.
        Map<String, String> params = shopParams("goodssort");
        // The orders sent start with good 21 and brand 10, which the reload must then show first
        // by name.
        params.put("goods_ids", "21");
        ApiClient.getService().sortGoods(params).toBlocking().first();
        params = shopParams("brandsort");
        params.put("brand_ids", "10");
        ApiClient.getService().sortBrands(params).toBlocking().first();
        // Result 200 with both flags set makes the screen reload both tabs; the wait below checks
        // their new first names.
        shadowOf(activity).receiveResult(sort, 200, new Intent().putExtra("goodSort", true).putExtra("brandSort", true));
        waitFor(() -> texts(goods.getView(), R.id.name).indexOf("冷泡绿茶") == 0
                && texts(brands.getView(), R.id.tv_title).indexOf("果然") == 0);
    }

    /** Texts of the shown TextViews with this id, in screen order. */
    static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // A view that is not VISIBLE is skipped with its whole subtree, and a null view gives an
        // empty list.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                // A matching id is taken to be a TextView, and its text is trimmed before it is
                // collected.
                found.add(((TextView) view).getText().toString().trim());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
                }
            }
        }
        return found;
    }

    /**
     * Returns the first view, in depth-first order, whose whole text equals text, or null if none
     * does.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition makes a leaf that is not a group fall straight
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
