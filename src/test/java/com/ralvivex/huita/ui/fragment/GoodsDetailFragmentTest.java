/*
 * Opens the goods detail screen for the first good on the shop's shelves and exercises the actions
 * on its copy-text rows: copying a text, copying the good's link, and saving another row's images.
 * The good comes from a blocking shelves request and is passed as the "good" extra; after each
 * copy action the clip helper reads back the clipboard's primary clip.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A good's copy texts (the 推广文案 screen). */
public class GoodsDetailFragmentTest extends AppTest {

    @Test
    public void copiesATextSavesItsImagesAndCopiesTheLink() {
        login();
        Map<String, String> params = shopParams("shelves");
        Intent intent = Events.createCommonIntent(RuntimeEnvironment.getApplication(), FragmentFactory.GOODS_DETAIL_TAG)
                .putExtra("good", ApiClient.getService().getShelvesGoods(params).toBlocking().first().getGoods().get(0));
        CommonActivity activity = start(CommonActivity.class, intent);
        final RecyclerView texts = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Two rows are expected, and child 0 is the newest text.
        waitFor(() -> texts.getChildCount() == 2);
        View newest = texts.getChildAt(0);

        newest.findViewById(R.id.first_action).performClick();
        // The first action puts the row's text on the clipboard, and the third action puts the
        // good's link there.
        assertEquals("碎花雪纺连衣裙，好物推荐第2弹：品质好，价格实惠，快来抢购！", clip(activity));
        newest.findViewById(R.id.third_action).performClick();
        assertEquals("http://www.shopmall.example/shop/mobile/goods.php?store_id=1&id=1", clip(activity));

        // The buy button of the second row saves its images; the files appear asynchronously, so
        // the wait polls until both are non-empty.
        texts.getChildAt(1).findViewById(R.id.buy).performClick();
        final File photos = FileUtils.getPhotoDir();
        waitFor(() -> new File(photos, "goods.png").length() > 0 && new File(photos, "goods2.png").length() > 0);
    }

    private String clip(Context context) {
        // Only called after a copy action, since with no clip set getPrimaryClip returns null.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
