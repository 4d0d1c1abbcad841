/*
 * Tests the goods search screen. The hot words load into a grid, and tapping one runs that search
 * and hides the hot words. The result's check icon takes the good off the shelf on the server, and
 * tapping the row opens it as a web page. A keyword made only of blanks must not start a request.
 * texts comes from ShopActivityTest, and login, shopParams and waitFor from AppTest.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.ralvivex.huita.ui.activity.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods search. */
public class SearchActivityTest extends AppTest {

    @Test
    public void hotWordSearchesThenTakesAResultOffAndOpensIt() {
        login();
        SearchActivity activity = start(SearchActivity.class);
        final GridView words = (GridView) activity.findViewById(R.id.hot_key_grid);
        // Waits for the five hot words in order; position 1, the second word, is then clicked, and
        // its search returns exactly one good.
        waitFor(() -> texts(words, android.R.id.text1).equals(Arrays.asList("连衣裙", "面膜", "防晒", "奶粉", "零食")));
        shadowOf(words).performItemClick(1);
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.search_result_list);
        waitFor(() -> texts(results, R.id.name).equals(Arrays.asList("补水保湿面膜")));
        assertEquals(View.GONE, activity.findViewById(R.id.hot_key_layout).getVisibility());

        // findViewById returns the first check_icon, which belongs to the single result row.
        results.findViewById(R.id.check_icon).performClick();
        waitForToast("下架成功");
        Map<String, String> params = shopParams("goodsmanage");
        // Fetches the shop's managed goods straight from the server and checks that the good with
        // id 8 is no longer among them.
        for (Good good : ApiClient.getService().getManagedGoods(params).toBlocking().first().getGoods()) {
            assertTrue(good.getGoods_id() != 8);
        }

        results.getChildAt(0).performClick();
        Intent next = waitForStarted(activity);
        assertEquals(FragmentFactory.WEB_TAG, next.getStringExtra("type"));
        // The opened web page receives the good itself as a Parcelable, so its id must match the
        // tapped row's.
        assertEquals(8, ((Good) next.getParcelableExtra("good")).getGoods_id());
    }

    @Test
    public void blankKeywordIsStoppedBeforeAnyRequest() {
        login();
        SearchActivity activity = start(SearchActivity.class);
        // Requests now run at once, so one sent by the tap would be answered (no goods: the error
        // view) before the tap returns.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            setText(activity, R.id.search_keyword, "  ");
            click(activity, R.id.search_button);
        } finally {
            // The hook is cleared in finally so later tests get the normal IO scheduler even if
            // the click throws.
            RxJavaHooks.setOnIOScheduler(null);
        }
        // The content view still being shown is the evidence that nothing was requested.
        assertTrue(((ProgressRelativeLayout) activity.findViewById(R.id.ht_progress_view)).isContentShown());
    }
}
