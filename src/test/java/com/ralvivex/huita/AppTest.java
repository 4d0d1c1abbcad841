/*
 * Gives Robolectric tests a per-test ShopServer, a saved shop, and helpers that drive activities
 * like a user. startServer runs before each test and points the app at the server through a system
 * property. stopServer stops the server and empties the static EventBus so the next test starts
 * clean. Helpers that change the UI call idle, so queued main-thread work runs before the test
 * reads state. waitFor repeats that until the condition holds while replies come in.
 */
package com.ralvivex.huita;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import stubserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server on 127.0.0.1 for each test, the app pointed at
 * it, and small helpers to act as a user and wait for replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced in every test by startServer. Subclasses read seeded values from it, such as SMS
     * codes.
     */
    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start();
        // Set before any activity starts, so requests made during start already go to this test's
        // server.
        System.setProperty("huita.api.url", server.baseUrl());
    }

    /** The bus is static: drop what the test's activities left registered on it. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // typesBySubscriber is private in EventBus, so it is read through reflection. Its keys are
        // the registered subscribers.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // Keys are copied into a list first because unregister removes entries from the same map
        // being walked.
        for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Saves the seeded shop as the logged-in one, as a login does. */
    protected void login() {
        // The phone and store name match what the login tests type and expect after a real login.
        Shop shop = Shop.createShop("1", "1");
        shop.setPhone("13800000000");
        shop.setStore_name("惠她小店");
        ShopPrefs.saveShop(RuntimeEnvironment.getApplication(), shop);
    }

    /** Request params for the seeded shop, as the app builds them. */
    protected static Map<String, String> shopParams(String act) {
        Map<String, String> params = SignUtils.buildParams(act);
        // store_id "1" is the id LoginActivityTest expects the server to return for the seeded
        // shop.
        params.put("store_id", "1");
        return params;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume. idle then runs work posted
        // during those steps.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens a CommonActivity screen by its FragmentFactory tag, as the app's callers do. */
    protected CommonActivity common(String tag, Intent intent) {
        // setClass keeps any extras the caller already put in the intent, and the type extra picks
        // the screen.
        intent.setClass(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("type", tag);
        return start(CommonActivity.class, intent);
    }

    protected CommonActivity common(String tag) {
        return common(tag, new Intent());
    }

    /** Runs the main looper (and its delayed work) until the condition holds; replies arrive meanwhile. */
    protected void waitFor(Callable<Boolean> condition) {
        try {
            // Allows up to 200 rounds with 25 ms sleeps, about five seconds plus idle time, before
            // the final check decides.
            for (int i = 0; i < 200; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
            // One last check after the loop, so a condition that became true during the last sleep
            // still passes.
            assertTrue("timed out waiting", condition.call());
        } catch (Exception e) {
            // Exceptions from the condition or from sleep become an AssertionError. The assert's
            // own failure is an Error and passes through unwrapped.
            throw new AssertionError(e);
        }
    }

    protected void idle() {
        // Advancing the clock 10 ms makes short delayed posts due, and idle then runs whatever is
        // queued now.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts, so a matching toast followed by another one does
                // not satisfy the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected Intent waitForStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so each start is returned once. The
                // array carries it out of the anonymous class.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the click listeners at once, and idle lets their posted follow-up work
        // run.
        view.performClick();
        idle();
    }
}
