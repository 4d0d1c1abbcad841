/*
 * Opens the points screen, waits for three entries, opens the share popup from the extra text and
 * shares to a friend. The check reads the last request recorded in WXAPIFactory.SENT_REQUESTS,
 * whose web page link and description must both carry the invite code.
 */
package com.ralvivex.huita.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsFragmentTest extends AppTest {

    @Test
    public void listsThePointsAndSharesTheInviteLink() {
        login();
        final CommonActivity activity = common(FragmentFactory.POINTS_TAG);
        // The list's adapter is a HeaderFooterAdapter; counting its wrapped adapter leaves header
        // and footer rows out.
        final HeaderFooterAdapter list = (HeaderFooterAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        waitFor(() -> list.getWrappedAdapter().getItemCount() == 3);
        click(activity, R.id.point_extra_text);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the popup leaves the list as it was, still three entries.
        assertEquals(3, list.getWrappedAdapter().getItemCount());

        popup.getContentView().findViewById(R.id.share_friend).performClick();
        idle();
        // The last request is taken, so requests recorded earlier in the run do not matter.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(WXAPIFactory.SENT_REQUESTS.size() - 1);
        assertEquals("http://www.shopmall.example/shop/mobile/invite.php?code=100001",
                ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        // The description must carry the same invite code as the link.
        assertTrue(sent.message.description.contains("100001"));
    }
}
