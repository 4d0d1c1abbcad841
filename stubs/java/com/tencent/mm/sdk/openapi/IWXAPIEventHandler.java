/*
 * Stand-in for the pre-opensdk WeChat SDK package com.tencent.mm.sdk.openapi (not served by any
 * registry; WeChat itself is another app): receives what WeChat hands back to the app.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
