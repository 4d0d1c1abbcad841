/*
 * Opens the guide list, waits for its three rows, taps the second and checks that the guide detail
 * screen started from it shows that guide's title and content. The local text helper reads a
 * TextView inside any view, which lets it read one recycler row instead of the whole activity.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.activity.CommonActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class GuideListFragmentTest extends AppTest {

    @Test
    public void listsGuidesAndOpensOne() {
        login();
        final CommonActivity list = common(FragmentFactory.GUIDE_LIST_TAG);
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recycler.getChildCount() == 3;
            }
        });
        // Index 1 is the second guide; its title must reappear on the detail screen.
        View second = recycler.getChildAt(1);
        assertEquals("如何分享赚佣金", text(second, R.id.title));
        second.performClick();
        idle();
        // The started intent is only recorded, so it is handed to a new CommonActivity to bring up
        // the detail screen.
        Intent next = waitForStarted(list);
        CommonActivity detail = common(FragmentFactory.GUIDE_DETAIL_TAG, next);
        assertEquals("如何分享赚佣金", text(detail, R.id.guide_title));
        assertEquals("在商品或专题页点击分享，好友通过你的链接下单后，佣金会计入你的收益。", text(detail, R.id.guide_content));
    }

    private String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
