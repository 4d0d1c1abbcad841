/*
 * Checks what a JPush custom message leads to. With a saved shop, the message becomes a
 * notification whose tap opens the subjects screen. Without one, the tap goes to login first and
 * then on to subjects. push sends the broadcast and returns the notification's saved intent, so
 * each case can inspect it or start it.
 */
package com.ralvivex.huita;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.ui.activity.LoginActivity;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.ShopPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends AppTest {

    /** Broadcasts a JPush custom message as the push service does; returns the notification's intent. */
    private Intent push() {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        message.addCategory(app.getPackageName());
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "新专题上线");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so the count below sees only this push.
        manager.cancelAll();
        app.sendBroadcast(message);
        idle();
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The single broadcast must produce exactly one notification.
        assertEquals(1, all.size());
        Notification notification = all.get(0);
        assertEquals("新专题上线", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent inside the PendingIntent without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushOpensSubjectsOrLoginFirst() {
        login();
        Intent open = push();
        assertEquals(CommonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(FragmentFactory.SUBJECT_TAG, open.getStringExtra("type"));
        // Flags must be exactly these two, since any extra flag breaks the equality.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());

        // Removing the saved shop makes the second push arrive while logged out.
        ShopPrefs.clearShop(RuntimeEnvironment.getApplication());
        open = push();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // The pushed intent is started as it is. The asserts below show login carries the push on
        // to subjects rather than home.
        LoginActivity activity = start(LoginActivity.class, open);
        setText(activity, R.id.edit_phone, "13800000000");
        setText(activity, R.id.edit_password, "123456");
        click(activity, R.id.text_login);
        // The next screen starts only after the server answers the login, so the test waits for
        // it.
        Intent next = waitForStarted(activity);
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FragmentFactory.SUBJECT_TAG, next.getStringExtra("type"));
    }
}
