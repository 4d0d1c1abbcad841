package com.ralvivex.huita.wxapi;

import android.content.Intent;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends AppTest {

    /** WeChat opens the entry activity with its sign-in reply. */
    private WXEntryActivity callback(int errCode) {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtra("_wxapi_baseresp_errcode", errCode);
        intent.putExtra("_wxapi_sendauth_resp_token", "code42");
        final WXEntryActivity activity = start(WXEntryActivity.class, intent);
        waitFor(() -> activity.isFinishing());
        return activity;
    }

    private String serverWxchBd() {
        Map<String, String> params = SignUtils.buildParams("login");
        params.put("mobile", "13800000000");
        params.put("password", "123456");
        return ApiClient.getService().login(params).toBlocking().first().getWxch_bd();
    }

    @Test
    public void signInBindsWeChatToTheShop() {
        WXEntryActivity activity = callback(BaseResp.ErrCode.ERR_OK);
        assertEquals("1", ShopPrefs.getWechatBound(activity));
        assertEquals("1", serverWxchBd());
    }

    @Test
    public void cancelledSignInBindsNothing() {
        WXEntryActivity activity = callback(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("", ShopPrefs.getWechatBound(activity));
        assertEquals("0", serverWxchBd());
    }
}
