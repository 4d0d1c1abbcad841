/*
 * Walks the settings screen reached from the home screen's settings icon: clearing the image
 * cache, starting a WeChat authorization, opening the about screen and logging out. All steps
 * share one MainActivity controller and one settings activity. Logging out must come last, because
 * it finishes the home screen, clears the saved shop and starts the login screen.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.ui.activity.LoginActivity;
import com.ralvivex.huita.ui.activity.MainActivity;
import com.ralvivex.huita.util2.ShopPrefs;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingFragmentTest extends AppTest {

    @Test
    public void clearsCacheBindsWeChatShowsAboutAndLogsOut() throws Exception {
        login();
        // Glide and its disk cache are static singletons: let them be built on this test's cache directory
        for (Field field : new Field[] {Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // setup() takes the home activity through create, start and resume, so its views can be
        // clicked.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        click(main, R.id.image_setting);
        CommonActivity settings = common(FragmentFactory.SETTING_TAG, waitForStarted(main));

        // A file planted in Glide's default disk cache folder under the cache directory gives the
        // clear action something to delete.
        final File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/cached.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(settings, R.id.action_clear_cache);
        waitForToast("清空成功");
        // The toast may come before the file is gone, so the test then waits for the deletion.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !cached.exists();
            }
        });

        // Clearing the recorded requests makes index 0 the request sent by the next click.
        WXAPIFactory.SENT_REQUESTS.clear();
        click(settings, R.id.logout_layout);
        // The row with id logout_layout sends an auth request asking for the snsapi_userinfo
        // scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.SENT_REQUESTS.get(0)).scope);

        // The row with id item_cash_account_password opens the about screen, whose text is checked
        // by its opening words.
        click(settings, R.id.item_cash_account_password);
        final CommonActivity about = common(FragmentFactory.ABOUT_TAG, waitForStarted(settings));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(about, R.id.message).startsWith("惠她是一款帮助店主开微店");
            }
        });

        // The row with id item_about asks for confirmation, and the positive button starts the
        // home screen with the logout intent.
        click(settings, R.id.item_about);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // MainActivity is singleTask: the home screen below gets the intent
        home.newIntent(waitForStarted(settings));
        // Logout finishes the home screen, removes the saved shop and starts LoginActivity.
        assertTrue(main.isFinishing());
        assertNull(ShopPrefs.loadShop(main));
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }
}
