/*
 * Stand-in for the pre-opensdk WeChat SDK package com.tencent.mm.sdk.openapi (not served by any
 * registry; WeChat itself is another app): makes the API object.
 * Here WeChat always counts as installed and timeline-capable (0x21020001); sendReq keeps each
 * request in SENT_REQUESTS and answers true. handleIntent turns the extras of the intent that
 * opened the app's WXEntryActivity into a SendAuth.Resp and hands it to onResp:
 *   "_wxapi_baseresp_errcode"    int    -> errCode (BaseResp.ErrCode)
 *   "_wxapi_sendauth_resp_token" String -> token (the authorization code)
 * An intent without the errcode extra is not WeChat's and is left alone (returns false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** Every request passed to sendReq, oldest first. */
    public static final List<BaseReq> SENT_REQUESTS = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0x21020001;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT_REQUESTS.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                resp.token = intent.getStringExtra("_wxapi_sendauth_resp_token");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
