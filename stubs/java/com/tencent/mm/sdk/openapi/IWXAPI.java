/*
 * Stand-in for the pre-opensdk WeChat SDK package com.tencent.mm.sdk.openapi (not served by any
 * registry; WeChat itself is another app): the API object the app talks to WeChat through.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
