/*
 * Drives the login screen through its phone and password fields against ShopServer. The right
 * password opens home and saves the shop. A wrong one shows the server's message and saves
 * nothing. A short phone is stopped by a local check.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.util2.ShopPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTest {

    private LoginActivity fill(String phone, String password) {
        LoginActivity activity = start(LoginActivity.class);
        setText(activity, R.id.edit_phone, phone);
        setText(activity, R.id.edit_password, password);
        click(activity, R.id.text_login);
        return activity;
    }

    @Test
    public void logsInAndOpensHome() {
        LoginActivity activity = fill("13800000000", "123456");
        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The saved id and name come from the server's login reply.
        assertEquals("1", ShopPrefs.loadShop(activity).getStore_id());
        assertEquals("惠她小店", ShopPrefs.loadShop(activity).getStore_name());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = fill("13800000000", "654321");
        waitForToast("密码错误");
        // A failed login leaves no shop saved.
        assertNull(ShopPrefs.loadShop(activity));
    }

    @Test
    public void shortPhoneIsStoppedBeforeAnyRequest() {
        fill("1380000", "123456");
        // Read right after the click with no wait, because the local check toasts before any
        // request.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
    }
}
