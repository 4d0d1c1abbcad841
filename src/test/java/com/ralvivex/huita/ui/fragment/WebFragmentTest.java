/*
 * Opens the web screen twice. With only a url it is the mall preview: its own title, store id 1
 * appended to the url, and no share menu item. With a good as well it becomes the goods detail
 * page: another title, the store id and the good's &id= appended, and a share item that opens a
 * popup. The toolbar helper digs the toolbar out of the content view, so the title and menu can be
 * read.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.util2.Events;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall and goods web page, with the good's share menu. */
public class WebFragmentTest extends AppTest {

    /**
     * Both base urls end in "store_id=", and the screen appends the store id, plus &id= for a
     * good, before loading.
     */
    private static final String MALL = "http://www.shop.example/mall/mobile/?app=1&store_id=";
    private static final String GOOD = "http://www.shop.example/mall/mobile/goods.php?type=danpin&app=1&store_id=";

    @Test
    public void mallPreviewAndGoodPageWithItsShareMenu() {
        login();
        CommonActivity mall = start(CommonActivity.class,
                Events.createCommonIntent(RuntimeEnvironment.getApplication(), FragmentFactory.WEB_TAG).putExtra("url", MALL));
        assertEquals("商城", ((TextView) toolbar(mall).getChildAt(0)).getText().toString());
        // getLastLoadedUrl reports what the WebView was asked to load, so no page is fetched.
        assertEquals(MALL + "1", shadowOf((WebView) mall.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Without a good extra the share item is not added to the menu.
        assertNull(toolbar(mall).getMenu().findItem(R.id.menu_share));

        Map<String, String> params = shopParams("shelves");
        Intent intent = Events.createCommonIntent(RuntimeEnvironment.getApplication(), FragmentFactory.WEB_TAG)
                .putExtra("url", GOOD).putExtra("good", ApiClient.getService().getShelvesGoods(params).toBlocking().first().getGoods().get(0));
        CommonActivity good = start(CommonActivity.class, intent);
        assertEquals("商品详情", ((TextView) toolbar(good).getChildAt(0)).getText().toString());
        // Good id 1 is appended after the store id as "&id=1".
        assertEquals(GOOD + "1&id=1", shadowOf((WebView) good.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The share item is clicked through its view, found by its menu id.
        good.findViewById(R.id.menu_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private Toolbar toolbar(CommonActivity activity) {
        // The toolbar is taken as the first child of the content view's first child, so a change
        // in the screen's layout nesting breaks this cast.
        return (Toolbar) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }
}
