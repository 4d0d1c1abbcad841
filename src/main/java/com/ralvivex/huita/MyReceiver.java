/*
 * Receives JPush broadcasts, logs each action together with its extras, and turns custom push
 * messages into a system notification. onReceive branches on the intent action, and only the
 * custom-message branch goes further. That branch calls handleCustomMessage, which picks the
 * screen to open from whether a shop is stored, and then showNotification, which builds and posts
 * the notification. The notificationManager field is reassigned on every showNotification call.
 */
package com.ralvivex.huita;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ralvivex.huita.ui.activity.LoginActivity;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;

import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
    NotificationManager notificationManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // bundleToString walks every extra key, so the log line lists all extras.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the extra is absent.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read from the intent itself, with false as the fallback when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is an int and the connection flag a boolean, so they need typed
            // getters. Every other key is read as a string, which gives null for a key holding
            // another type.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
        Intent intent = null;
        // When a shop is saved, a tap opens the common screen that Events builds for
        // FragmentFactory.SUBJECT_TAG. With none saved, it opens LoginActivity with push_to_found
        // set to true.
        if (ShopPrefs.loadShop(context) != null) {
            intent = Events.createCommonIntent(context, FragmentFactory.SUBJECT_TAG);
        } else {
            intent = new Intent(context, LoginActivity.class);
            intent.putExtra("push_to_found", true);
        }
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP removes
        // activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // The message text serves as both ticker and content text; a null title makes the title
        // just the app name.
        showNotification(context, message, intent, null);
    }

    public void showNotification(Context context, String ticker, Intent intent, String title) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the icon, scrolling text and timestamp
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(ticker);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // The pattern {0, 1000} means no delay, then vibrate for one second.
        builder.setVibrate(new long[]{0, 1000});
        builder.setAutoCancel(true);

        // A random int serves as both the PendingIntent request code and the notification id, so
        // separate pushes normally get their own notification and pending intent instead of
        // replacing an earlier one.
        final int notifyId = new Random().nextInt();

        // Added here as well so that callers other than handleCustomMessage also get a new-task
        // launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, 0);
        // A non-null title is appended straight after the app name, with no separator.
        builder.setContentTitle(title == null ? context.getString(R.string.app_name) : context.getString(R.string.app_name) + title).setContentText(ticker).setContentIntent(pendingIntent);

        notificationManager.notify(notifyId, builder.build());
    }
}
