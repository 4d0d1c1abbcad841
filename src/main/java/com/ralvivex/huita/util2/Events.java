/*
 * Static helpers called from activities and Rx subscriptions. The toast helpers show nothing when
 * the context or message is missing. The launch helpers start a fixed activity from the caller.
 * The Action1 factories return callbacks that stamp a BaseEvent with an event type, and optionally
 * a tab position, then post it. The BaseEvent actions fit an Rx onNext callback and the Throwable
 * actions fit onError, so a single event object can carry either outcome to subscribers.
 */
package com.ralvivex.huita.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvivex.huita.event.BaseEvent;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.ui.activity.LoginActivity;
import com.ralvivex.huita.ui.activity.MainActivity;
import com.ralvivex.huita.ui.activity.OrderActivity;
import com.ralvivex.huita.ui.activity.OrderSearchActivity;
import com.ralvivex.huita.ui.activity.RegActivity;
import com.ralvivex.huita.ui.activity.ShelvesActivity;
import com.ralvivex.huita.ui.activity.ShopActivity;

import rx.functions.Action1;

/**
 * Static helpers for toasts, activity launches, and Rx actions that tag a BaseEvent and pass it to
 * de.greenrobot.event.EventBus.getDefault().post.
 */
public class Events {

    public static void showToast(Context context, String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips resource ids of zero or below, since 0 is never a valid resource id.
     */
    public static void showToastRes(Context context, int resId) {
        if (context != null && resId > 0) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the given string in the "type" extra; createCommonIntent builds the same Intent without
     * starting it, so callers can add extras or start it themselves.
     */
    public static void startCommonActivity(Context context,String type){
        Intent intent=new Intent(context,CommonActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    public static Intent createCommonIntent(Context context,String type){
        Intent intent=new Intent(context,CommonActivity.class);
        intent.putExtra("type",type);
        return intent;
    }
    /**
     * The returned action overwrites eventType on the event it receives and posts that same
     * instance, so the emitted object is changed in place.
     */
    public static Action1<BaseEvent> eventTypeAction(final int eventType){
        return new Action1<BaseEvent>() {
            @Override
            public void call(BaseEvent baseEvent) {
                baseEvent.eventType=eventType;
                de.greenrobot.event.EventBus.getDefault().post(baseEvent);
            }
        };
    }
    public static Action1<BaseEvent> defaultEventAction() {
        return new Action1<BaseEvent>() {
            @Override
            public void call(BaseEvent baseEvent) {
                baseEvent.eventType = 1003;
                de.greenrobot.event.EventBus.getDefault().post(baseEvent);
            }
        };
    }
    /**
     * Like defaultEventAction, but it also stores the tab position in the event so subscribers can
     * read it.
     */
    public static Action1<BaseEvent> tabPositionAction(final int position) {
        return new Action1<BaseEvent>() {
            @Override
            public void call(BaseEvent baseEvent) {
                baseEvent.eventType = 1003;
                baseEvent.tabPosition = position;
                de.greenrobot.event.EventBus.getDefault().post(baseEvent);
            }
        };
    }

    /**
     * Posts the captured event, not the Throwable. It sets type 1004 only when hasType is false;
     * for example, an event with hasType true and eventType 7 is posted as 7.
     */
    public static Action1<Throwable> errorEventAction(final BaseEvent baseEvent) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!baseEvent.hasType) {
                    baseEvent.eventType = 1004;
                }
                de.greenrobot.event.EventBus.getDefault().post(baseEvent);
            }
        };
    }
    /**
     * Same as errorEventAction, except that it also stores the tab position before posting.
     */
    public static Action1<Throwable> errorTabAction(final BaseEvent baseEvent, final int position) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!baseEvent.hasType) {
                    baseEvent.eventType = 1004;
                }
                baseEvent.tabPosition = position;
                de.greenrobot.event.EventBus.getDefault().post(baseEvent);
            }
        };
    }
    /**
     * Each launcher below starts its target with no extras or flags and does not finish the
     * caller.
     */
    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void startRegActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegActivity.class));
    }
    public static void startShelvesActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShelvesActivity.class));
    }
    public static void startShopActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShopActivity.class));
    }

    public static void startOrderActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OrderActivity.class));
    }
    public static void startOrderSearchActivity(Activity activity){
        activity.startActivity(new Intent(activity, OrderSearchActivity.class));
    }
}
