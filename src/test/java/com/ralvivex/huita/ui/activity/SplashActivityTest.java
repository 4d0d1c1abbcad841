/*
 * Checks where the launch screen sends the user. On a first launch it shows a two-page guide: its
 * start button opens registration and its skip button opens login, and either one marks the app as
 * launched. On later launches the route follows the saved state. With no shop it goes to login,
 * with a saved shop alone to registration, and after login to the home screen.
 */
package com.ralvivex.huita.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.util2.ShopPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    /** The launcher screen after its 3 s wait. */
    private SplashActivity splash() {
        SplashActivity activity = start(SplashActivity.class);
        // Moves the main looper's clock forward so whatever the screen posted with a delay has
        // run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    private String next(SplashActivity activity) {
        return waitForStarted(activity).getComponent().getClassName();
    }

    @Test
    public void guideStartOpensRegistration() {
        // Even after login, a first launch shows the guide, and start goes to registration.
        login();
        SplashActivity activity = splash();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_layout).getVisibility());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        click(activity, R.id.start_button);
        assertEquals(RegActivity.class.getName(), next(activity));
        // Leaving through the guide's start button leaves no saved shop, although login ran
        // before.
        assertNull(ShopPrefs.loadShop(activity));
        assertFalse(ShopPrefs.isFirstLaunch(activity));
    }

    @Test
    public void guideSkipRoutesOn() {
        SplashActivity activity = splash();
        click(activity, R.id.skip_button);
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertFalse(ShopPrefs.isFirstLaunch(activity));
    }

    @Test
    public void laterLaunchesRouteByTheSavedShop() {
        // Marking the app launched skips the guide, so each splash() call routes straight on after
        // its wait.
        ShopPrefs.markLaunched(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), next(splash()));
        // A shop saved alone, without login, routes to registration rather than home.
        ShopPrefs.saveShop(RuntimeEnvironment.getApplication(), Shop.createShop("1", "1"));
        assertEquals(RegActivity.class.getName(), next(splash()));
        login();
        SplashActivity activity = splash();
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}
