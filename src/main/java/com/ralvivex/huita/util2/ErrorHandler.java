/*
 * Turns reply error codes and failed requests into toasts or the layout's error view. "0000" is
 * the only code these methods treat as success. isEventOk lets callers check a reply and report it
 * in one call. handleLoadError chooses between showNetworkError and a string-resource toast,
 * depending on whether content is already on screen.
 */
package com.ralvivex.huita.util2;

import android.content.Context;
import android.view.View;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.BaseEvent;
import com.ralvivex.huita.ui.base.BasePage;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;
import com.ralvivex.huita.util.ResponseMessages;

/**
 * Shows server error codes and failed loads to the user.
 */
public class ErrorHandler {

    /**
     * Nothing on "0000". Otherwise a toast with the ResponseMessages text for the code, or else
     * the reply's own message.
     */
    public static void showEventError(BaseEvent event, Context context) {
        if ("0000".equals(event.errorCode)) {
            return;
        }
        // The shared code table wins over the server's own text. If both are missing, the null msg
        // is passed on as it is.
        String msg = ResponseMessages.messages.get(event.errorCode);
        if (msg == null) {
            msg = event.message;
        }
        Events.showToast(context, msg);
    }

    public static boolean isEventOk(BaseEvent event, Context context) {
        // A null errorCode is not "0000", so it counts as a failure and is reported.
        boolean ok = "0000".equals(event.errorCode);
        if (!ok) {
            showEventError(event, context);
        }
        return ok;
    }

    /**
     * A failed request. The page (if given) turns a pending load-more into its retry footer.
     * While the layout's loading (or error) view covers it the error view is shown; over loaded
     * content only a toast is shown.
     */
    public static void handleLoadError(ProgressRelativeLayout layout, View.OnClickListener retry, Context context, BasePage page) {
        if (page != null) {
            // onHide runs first, in both branches below, whether the error view or only a toast
            // follows.
            page.onHide();
        }
        // A null layout always takes the toast branch.
        if (layout != null && !layout.isContentShown()) {
            showNetworkError(layout, retry, context);
        } else {
            Events.showToastRes(context, R.string.ht_error_net);
        }
    }

    /**
     * Covers the layout's content with the error view; a tap on it calls retry.
     */
    public static void showNetworkError(ProgressRelativeLayout layout, View.OnClickListener retry, Context context) {
        if (layout != null) {
            // The tap hint is added only when there is a retry listener to call.
            layout.showError(retry != null ? "网络错误，点击重试" : "网络错误", retry);
        }
    }
}
