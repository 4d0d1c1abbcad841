/*
 * Opens the team screen, waits for three rows, checks the total income and the boss and member
 * rows, then shares the invite to the WeChat timeline. The row helper reads one TextView from an
 * attached child of the list, and the share is checked through the last request recorded by
 * WXAPIFactory.
 */
package com.ralvivex.huita.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TeamFragmentTest extends AppTest {

    /**
     * position is an attached child index, so the row must be on screen.
     */
    private String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsBossAndMembersAndSharesTheInviteCode() {
        login();
        final CommonActivity activity = common(FragmentFactory.TEAM_TAG);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_item);
        // Rows 1 and 2 hold the shop and the member; child 0 is not checked.
        waitFor(() -> list.getChildCount() == 3);
        // The total is the sum of the two rows below: 84.11 + 46.96 = 131.07.
        assertEquals("131.07", text(activity, R.id.total_income));
        assertEquals("惠她小店 BOSS 累计收益:84.11", row(list, 1, R.id.teamer_user_name) + " "
                + row(list, 1, R.id.teamer_role) + " " + row(list, 1, R.id.teamer_income));
        assertEquals("小美的店 队员 累计收益:46.96", row(list, 2, R.id.teamer_user_name) + " "
                + row(list, 2, R.id.teamer_role) + " " + row(list, 2, R.id.teamer_income));

        click(activity, R.id.image_invite);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_timeline).performClick();
        idle();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(WXAPIFactory.SENT_REQUESTS.size() - 1);
        // share_timeline sends with the timeline scene rather than to a friend.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        // The title embeds invite code 100001, the same code the points screen shares.
        assertEquals("下载\"悦颜\"，注册填写邀请码100001，可得5元跟10悦币。", sent.message.title);
    }
}
