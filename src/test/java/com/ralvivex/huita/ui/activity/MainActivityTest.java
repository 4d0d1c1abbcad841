/*
 * Checks the logged-in home screen. Its figures must match the stub server's index reply, each of
 * nine tiles must open its screen, and a newer server version must lead through an update dialog
 * to a download and an install intent. CommonActivity hosts several screens, so the tile test maps
 * its type extra through FragmentFactory back to a fragment class.
 */
package com.ralvivex.huita.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.MainEvent;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.ui.fragment.GuideListFragment;
import com.ralvivex.huita.ui.fragment.IncomeFragment;
import com.ralvivex.huita.ui.fragment.SettingFragment;
import com.ralvivex.huita.ui.fragment.ShopInfoFragment;
import com.ralvivex.huita.ui.fragment.SubjectListFragment;
import com.ralvivex.huita.ui.fragment.TeamFragment;
import com.ralvivex.huita.util2.ShopPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void showsTheFiguresFromTheServer() {
        login();
        final MainActivity activity = start(MainActivity.class);
        Map<String, String> params = shopParams("index");
        // Makes the same index request directly so the expected figures come from the server
        // rather than being copied into the test.
        MainEvent index = ApiClient.getService().loadIndex(params).toBlocking().first();
        // Waits on the visit count only. The other fields are then read from the same finished
        // reply.
        waitFor(() -> "128".equals(text(activity, R.id.text_visit_count)));
        assertEquals("￥" + index.getToday_income(), text(activity, R.id.text_today_income));
        assertEquals("￥" + index.getIncome(), text(activity, R.id.text_income));
        assertEquals("精选好物，用心推荐", text(activity, R.id.text_intro));
        // The reply's logo must also be written into the saved shop.
        assertEquals(index.getLogo(), ShopPrefs.loadShop(activity).getLogo());
    }

    @Test
    public void nineTilesOpenTheirScreens() {
        login();
        MainActivity activity = start(MainActivity.class);
        // Each row pairs the view id to click with the activity, or the CommonActivity fragment,
        // it should open.
        Object[][] tiles = {
                {R.id.header_container, ShopActivity.class},
                {R.id.image_edit, ShopInfoFragment.class},
                {R.id.image_setting, SettingFragment.class},
                {R.id.layout_31, IncomeFragment.class},
                {R.id.layout_32, TeamFragment.class},
                {R.id.layout_34, GuideListFragment.class},
                {R.id.layout_35, SubjectListFragment.class},
                {R.id.layout_40, ShelvesActivity.class},
                {R.id.layout_41, OrderActivity.class}};
        for (Object[] tile : tiles) {
            click(activity, (Integer) tile[0]);
            // getNextStartedActivity consumes the intent, so each tile sees only its own start.
            Intent next = shadowOf(activity).getNextStartedActivity();
            String screen = next.getComponent().getClassName();
            if (screen.equals(CommonActivity.class.getName())) {
                // Creates a fragment only to read its class, resolving the tag through the same
                // factory the app uses.
                screen = FragmentFactory.getInstance().createFragment(next.getStringExtra("type")).getClass().getName();
            }
            assertEquals(((Class<?>) tile[1]).getName(), screen);
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        // The server reports version 2 before the screen starts, so the check made at start sees
        // it.
        server.setAndroidVersion(2);
        login();
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button accepts the update and should queue exactly one download.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // downloadId is the activity's id for the queued request. It finds the request here and
        // matches the completion broadcast below.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(activity.downloadId));
        assertEquals(Uri.parse(server.baseUrl() + "uploads/huita.apk"), request.getUri());

        // Sends the system's completion broadcast carrying that id.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId));
        idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must open the file at the download's destination with the
        // package-archive type.
        assertEquals(request.getDestination(), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
