/*
 * Stand-in for the pre-opensdk WeChat SDK package com.tencent.mm.sdk.openapi (not served by any
 * registry; WeChat itself is another app): a request sent to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
