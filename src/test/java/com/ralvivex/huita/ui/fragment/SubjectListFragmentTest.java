/*
 * Covers the subject list and the subject detail screen. The first test goes from the list to its
 * share popup, then to a subject's goods and to the web screen for one good. The second test first
 * edits the fake server's seeded subjects by reflection, to show that a detail with a single good
 * opens that good directly only when it is the first page. The row helper waits on the wrapped
 * adapter's count and then returns the attached child at a position, so both tests depend on rows
 * being laid out once the count is reached.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.google.gson.Gson;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.util2.Events;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubjectListFragmentTest extends AppTest {

    @Test
    public void listsSubjectsOpensOneAndItsGood() {
        login();
        CommonActivity list = common(FragmentFactory.SUBJECT_TAG);
        // The list must hold three subjects; row 0 is the first.
        View first = row(list, R.id.recycler_view, 0, 3);
        assertEquals("夏日清凉专场", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // The secondary action on a subject opens a share popup with the poster hidden.
        first.findViewById(R.id.tv_action_secondary).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.poster).getVisibility());
        // Dismissing the popup keeps it from staying on top for the rest of the test.
        popup.dismiss();

        first.performClick();
        idle();
        CommonActivity detail = common(FragmentFactory.SUBJECT_DETAIL_TAG, waitForStarted(list));
        // header row, then the first page of 10 of the subject's 12 goods
        View good = row(detail, R.id.list_item, 1, 10);
        assertEquals("夏日必备好物，清凉一整夏", text(detail, R.id.title_cover));
        assertEquals("碎花雪纺连衣裙", ((TextView) good.findViewById(R.id.manage_good_name)).getText().toString().trim());
        good.performClick();
        idle();
        Intent web = waitForStarted(detail);
        assertEquals(FragmentFactory.WEB_TAG, web.getStringExtra("type"));
        // The good tapped is passed on as the "good" extra, here good id 1.
        assertEquals(1L, ((Good) web.getParcelableExtra("good")).getGoods_id());
    }

    @Test
    public void jumpsToASingleGoodOnlyOnTheFirstPage() throws Exception {
        login();
        // Removing index 11 leaves the first seeded subject with 11 goods, one full page of 10
        // plus a second page of 1.
        goodsOf(0).remove(11);
        // subList(1, 4).clear() removes positions 1 to 3 of the third seeded subject, which is
        // then opened as sub_id 3 and expected to hold a single good.
        goodsOf(2).subList(1, 4).clear();
        CommonActivity paged = detail("1");
        RecyclerView list = (RecyclerView) paged.findViewById(R.id.list_item);
        row(paged, R.id.list_item, 0, 10);
        // Scrolling to the last item loads the next page, which brings the count from 10 to 11.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        row(paged, R.id.list_item, 0, 11);
        // A second page with only one good must not trigger the single-good jump: the screen stays
        // open and starts nothing.
        assertFalse(paged.isFinishing());
        assertNull(shadowOf(paged).getNextStartedActivity());

        CommonActivity single = detail("3");
        // A single-good first page starts the web screen and finishes the detail screen.
        Intent web = waitForStarted(single);
        assertTrue(single.isFinishing());
        assertEquals(13L, ((Good) web.getParcelableExtra("good")).getGoods_id());
    }

    private CommonActivity detail(String subId) {
        Intent intent = Events.createCommonIntent(RuntimeEnvironment.getApplication(), FragmentFactory.SUBJECT_DETAIL_TAG);
        // The subject carries only its sub_id, so the screen must load everything else by that id.
        intent.putExtra("subject", new Gson().fromJson("{\"sub_id\":\"" + subId + "\"}", Subject.class));
        return common(FragmentFactory.SUBJECT_DETAIL_TAG, intent);
    }

    /** The goods ids of a seeded subject, as the server holds them. */
    @SuppressWarnings("unchecked")
    private List<Long> goodsOf(int subject) throws Exception {
        // The path runs from the AppTest server field through actions and d to the subjects list,
        // then to one subject's goods_ids, so it depends on those field names.
        Object seed = field(field(server, "actions"), "d");
        return (List<Long>) field(((List<?>) field(seed, "subjects")).get(subject), "goods_ids");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, and throws
        // NoSuchFieldException when the name is not declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Waits until the list holds count items and returns the row shown at position. */
    private View row(CommonActivity activity, int listId, int position, final int count) {
        final RecyclerView recycler = (RecyclerView) activity.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((HeaderFooterAdapter) recycler.getAdapter()).getWrappedAdapter().getItemCount() == count;
            }
        });
        // getChildAt counts attached views, so position is an on-screen index rather than an
        // adapter position.
        return recycler.getChildAt(position);
    }
}
