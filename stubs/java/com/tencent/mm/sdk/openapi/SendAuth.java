/*
 * Stand-in for the pre-opensdk WeChat SDK package com.tencent.mm.sdk.openapi (not served by any
 * registry; WeChat itself is another app): sign-in with WeChat.
 * Resp.token carries the authorization code.
 */
package com.tencent.mm.sdk.openapi;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
    }

    public static class Resp extends BaseResp {
        public String token;
    }
}
