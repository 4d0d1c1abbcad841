/*
 * Covers the shelves screen: a pager of category tabs and a brand tab, in which goods and brands
 * are put on or taken off the shop. Each test opens the screen through shelves, which logs in and
 * waits for the pager adapter, and reads a tab's fragment view with tab. After each tap on a check
 * icon or indicator the test waits for the toast, then compares shelf, the ids the server now
 * holds. This checks the screen and the server together.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static com.ralvivex.huita.ui.activity.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shelves, their paging and an off-shelf error. */
public class ShelvesActivityTest extends AppTest {

    /** The chosen sort option is static in the app: later tests start from the default again. */
    @After
    public void defaultSort() {
        ShelvesActivity.sortBy = "0";
    }

    @Test
    public void tabsSortGoodsAndBrandsUpAndOffAndABrandsGoods() {
        ShelvesActivity activity = shelves();
        // texts walks the whole tab strip, so this checks all six tab titles and their order.
        assertEquals(Arrays.asList("全部", "服饰", "美妆", "母婴", "食品", "品牌团"), texts(activity.findViewById(R.id.tab_layout), R.id.text));
        final View goods = tab(activity, 0);
        waitFor(() -> texts(goods, R.id.name).size() > 0);
        assertEquals("碎花雪纺连衣裙", texts(goods, R.id.name).get(0));

        // Tapping empty_text opens a popup; its fourth option is picked from the application's
        // latest popup window.
        click(activity, R.id.empty_text);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fourth_option).performClick();
        // Waits on the good's position rather than the list size, since only the new first entry
        // proves the reload in the new order finished.
        waitFor(() -> texts(goods, R.id.name).indexOf("手工牛轧糖") == 0);
        goods.findViewById(R.id.check_icon).performClick();
        waitForToast("上架成功");
        // Putting the first shown good on the shelf appends its id 20 after the existing goods;
        // the brand ids stay the same.
        assertEquals("3 1 5 8 13 17 21 20 | 2 4 10 ", shelf());
        // The same icon again takes it off, restoring the earlier list.
        goods.findViewById(R.id.check_icon).performClick();
        waitForToast("下架成功");
        assertEquals("3 1 5 8 13 17 21 | 2 4 10 ", shelf());

        // Another category tab shows its subcategories and its goods in the chosen order.
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final View clothes = tab(activity, 1);
        waitFor(() -> texts(clothes, R.id.name).indexOf("无钢圈文胸") == 0);
        // In a category tab, tv_title texts are its subcategories, while name texts are its goods.
        assertEquals(Arrays.asList("女装", "内衣", "鞋包"), texts(clothes, R.id.tv_title));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(5).select();
        final View brands = tab(activity, 5);
        waitFor(() -> texts(brands, R.id.tv_title).size() > 0);
        assertEquals("悦颜", texts(brands, R.id.tv_title).get(0));
        // The brand indicator works like the goods icon: brand 1 is appended to the brand ids,
        // then removed again.
        brands.findViewById(R.id.iv_indicator).performClick();
        waitForToast("上架成功");
        assertEquals("3 1 5 8 13 17 21 | 2 4 10 1 ", shelf());
        brands.findViewById(R.id.iv_indicator).performClick();
        waitForToast("下架成功");
        assertEquals("3 1 5 8 13 17 21 | 2 4 10 ", shelf());

        ((View) brands.findViewById(R.id.iv_photo).getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        final CommonActivity brandGoods = start(CommonActivity.class, next);
        waitFor(() -> texts(brandGoods.findViewById(R.id.recycler_view), R.id.tv_title).equals(Arrays.asList("高腰阔腿裤", "小白鞋")));
    }

    @Test
    public void shelfPagesUntilItsTotalAndStartsAgainOnASortChosenOnAnotherTab() {
        ShelvesActivity activity = shelves();
        final RecyclerView list = (RecyclerView) tab(activity, 0).findViewById(R.id.recycler_view);
        final HeaderFooterAdapter adapter = (HeaderFooterAdapter) list.getAdapter();
        // Pages hold 10, so the list grows to 10, then 20, then 24, the shelf's total.
        waitFor(() -> adapter.getWrappedAdapter().getItemCount() == 10);
        // A large scroll offset reaches the end of the list, which triggers the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> adapter.getWrappedAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitFor(() -> adapter.getWrappedAdapter().getItemCount() == 24);
        list.scrollBy(0, 100000);
        // One more scroll must load nothing; idle lets any request finish before the footer and
        // count are checked.
        idle();
        assertEquals("没有更多了", ((TextView) adapter.getFooter()).getText().toString());
        assertEquals(24, adapter.getWrappedAdapter().getItemCount());

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The sort is chosen while tab 1 is shown, yet tab 0 must also reload in the new order
        // from its first page.
        click(activity, R.id.empty_text);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fourth_option).performClick();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        final View goods = tab(activity, 0);
        waitFor(() -> texts(goods, R.id.name).indexOf("手工牛轧糖") == 0);
        // The adapter taken earlier now holds 10 again: the 24 loaded rows were replaced by a
        // fresh first page.
        assertEquals(10, adapter.getWrappedAdapter().getItemCount());
    }

    @Test
    public void takingOffAGoodTheShopNoLongerHoldsShowsTheServerMessage() {
        ShelvesActivity activity = shelves();
        final View goods = tab(activity, 0);
        waitFor(() -> texts(goods, R.id.name).size() > 0);
        // 碎花雪纺连衣裙 is shown as on the shelf, but it was taken off elsewhere meanwhile.
        Map<String, String> params = shopParams("goodsoff");
        params.put("goods_id", "1");
        // The direct API call takes off good 1, so the tap that follows asks the server to take
        // off a good it no longer holds.
        ApiClient.getService().setGoodsOff(params).toBlocking().first();
        goods.findViewById(R.id.check_icon).performClick();
        waitForToast("当前店铺不存在该商品");
    }

    /** Opens the shelves as the home tile does and waits for the category tabs. */
    private ShelvesActivity shelves() {
        login();
        final ShelvesActivity activity = start(ShelvesActivity.class);
        // tab reads fragments through this adapter, so it must exist before any test calls tab.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null);
        return activity;
    }

    private View tab(ShelvesActivity activity, int position) {
        // The fragment's view can still be null; texts returns an empty list for null, which the
        // waitFor calls use by waiting for a non-empty list.
        return ((CategoryPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getItem(position).getView();
    }

    /** The shop's goods ids, then "|", then its brand ids, as the server holds them. */
    private String shelf() {
        Map<String, String> params = shopParams("goodsmanage");
        // Each id is followed by a space, the last one included, with "| " between the two parts,
        // so a shop holding nothing gives "| ".
        StringBuilder ids = new StringBuilder();
        for (Good good : ApiClient.getService().getManagedGoods(params).toBlocking().first().getGoods()) {
            ids.append(good.getGoods_id()).append(' ');
        }
        ids.append("| ");
        params = shopParams("brandmanage");
        for (Brand brand : ApiClient.getService().getBrandManage(params).toBlocking().first().getBrands()) {
            ids.append(brand.getBrand_id()).append(' ');
        }
        return ids.toString();
    }
}
