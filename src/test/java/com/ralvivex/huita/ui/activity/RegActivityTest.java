/*
 * Exercises the registration screen. The full path sends an SMS code, registers, names the shop,
 * and checks that the shop is saved locally and the home screen opens. Other tests cover the form
 * checks, which must show a toast without sending an SMS or opening a dialog, a wrong SMS code,
 * and the agreement link. fill starts a fresh activity and types the three fields. sendCode taps
 * send, waits for the success toast and reads back the code the test server recorded for PHONE.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.event.LoginEvent;
import com.ralvivex.huita.ui.fragment.BalanceFragment;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegActivityTest extends AppTest {

    /**
     * sendCode looks the code up by this number, so every test that sends a code must type this
     * same number.
     */
    private static final String PHONE = "13900000009";

    private RegActivity fill(String phone, String code, String password) {
        RegActivity activity = start(RegActivity.class);
        setText(activity, R.id.phone_input, phone);
        setText(activity, R.id.invite_code_input, code);
        setText(activity, R.id.password_input, password);
        return activity;
    }

    private String sendCode(RegActivity activity) {
        click(activity, R.id.btn_send_code);
        waitForToast("发送验证码成功");
        // Reads the code the server issued instead of assuming a fixed one, so the test works
        // whatever code is generated.
        return server.smsCode(PHONE);
    }

    @Test
    public void registersNamesTheShopAndOpensHome() {
        RegActivity activity = fill(PHONE, "", "abc123");
        // The SMS code is typed into invite_code_input, the box this screen reads the code from.
        setText(activity, R.id.invite_code_input, sendCode(activity));
        click(activity, R.id.btn_action);
        waitForToast("注册成功");
        // After registering, the same screen switches to a second step: the shop name input
        // becomes visible and btn_action now submits the name.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_name_input).getVisibility());
        setText(activity, R.id.shop_name_input, "新的小店");
        click(activity, R.id.btn_action);
        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals(200, shadowOf(activity).getResultCode());
        Shop shop = ShopPrefs.loadShop(activity);
        assertEquals("新的小店", shop.getStore_name());
        // A separate login with the new phone and password confirms on the server that the locally
        // saved store id and the typed name belong to this account.
        Map<String, String> params = SignUtils.buildParams("login");
        params.put("mobile", PHONE);
        params.put("password", "abc123");
        LoginEvent reply = ApiClient.getService().login(params).toBlocking().first();
        assertEquals(shop.getStore_id(), reply.getStore_id());
        assertEquals("新的小店", reply.getStore_name());
    }

    @Test
    public void formChecksStopBeforeAnyRequest() {
        // The phone number has 7 digits, so tapping send stops at the 11-digit check.
        RegActivity activity = fill("1390000", "", "");
        click(activity, R.id.btn_send_code);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.phone_input, PHONE);
        click(activity, R.id.btn_action);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.invite_code_input, "123456");
        // Five characters is one short of the six the check asks for; six then passes.
        setText(activity, R.id.password_input, "12345");
        click(activity, R.id.btn_action);
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.password_input, "123456");
        // This click clears the agreement box, which the following toast relies on.
        click(activity, R.id.agreement_checkbox);
        click(activity, R.id.btn_action);
        assertEquals("您未同意注册许可协议", ShadowToast.getTextOfLatestToast());
        // No SMS code was recorded and no dialog was opened, so all four checks stopped the form
        // locally.
        assertNull(server.smsCode(PHONE));
        assertNull(ShadowDialog.getLatestDialog());

        // With a shop saved, a newly started RegActivity opens on the name step; submitting an
        // empty name toasts the name hint.
        ShopPrefs.saveShop(activity, Shop.createShop("1", "1"));
        RegActivity nameStep = start(RegActivity.class);
        click(nameStep, R.id.btn_action);
        assertEquals(activity.getString(R.string.shop_name_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongSmsCodeShowsItsMessage() {
        RegActivity activity = fill(PHONE, "", "abc123");
        String code = sendCode(activity);
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        setText(activity, R.id.invite_code_input, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_action);
        waitForToast("短信验证码错误");
        // A failed registration leaves no shop saved.
        assertNull(ShopPrefs.loadShop(activity));
    }

    @Test
    public void agreementLinkOpensItsPage() {
        RegActivity activity = start(RegActivity.class);
        click(activity, R.id.agreement_link);
        // The started intent is reused to really start CommonActivity and check the fragment it
        // shows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        CommonActivity page = start(CommonActivity.class, next);
        Fragment shown = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof BalanceFragment);
        assertTrue(shown.getView().isShown());
    }
}
