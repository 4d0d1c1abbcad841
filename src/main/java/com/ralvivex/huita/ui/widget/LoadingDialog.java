/*
 * Builds a dialog without a title entirely in code: a spinner beside the message in a padded row.
 * Taps outside do not close it, so it ends through dismiss or cancel. Cancelling reuses the event
 * object it was given, overwriting that object's eventType before posting it on the default
 * EventBus.
 */
package com.ralvivex.huita.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvivex.huita.event.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * A progress dialog with a message. When the user cancels it (back key), cancelEvent is posted
 * with eventType 10000 so its controller drops the pending requests.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message, final BaseEvent cancelEvent) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20dp in pixels. On a density of 3 that is 60px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(context));
        TextView messageText = new TextView(context);
        messageText.setPadding(padding, 0, 0, 0);
        messageText.setText(message);
        layout.addView(messageText);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // With a null cancelEvent, cancelling only closes the dialog and posts nothing.
                if (cancelEvent != null) {
                    // The caller's own event object is changed, so any later read of its eventType
                    // sees 10000.
                    cancelEvent.eventType = 10000;
                    EventBus.getDefault().post(cancelEvent);
                }
            }
        });
    }
}
