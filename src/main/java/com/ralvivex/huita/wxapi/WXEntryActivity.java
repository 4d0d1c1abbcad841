/*
 * Receives the WeChat SDK's result for a login request and uses it to link the store to a WeChat
 * account. onCreate and onNewIntent pass each incoming intent to the SDK, which calls back into
 * onResp. On success, the returned code is exchanged over HTTP for a Token. Its unionid is then
 * posted to the store-info API, and a bound flag is saved locally. Every outcome path that runs
 * ends by finishing the activity, and onDestroy closes the loading dialog and cancels pending
 * subscriptions.
 */
package com.ralvivex.huita.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Token;
import com.ralvivex.huita.event.UserInfoEvent;
import com.ralvivex.huita.ui.widget.LoadingDialog;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    Context context;
    private IWXAPI api;
    LoadingDialog loadingDialog;
    CompositeSubscription subscriptions;

    /**
     * Built once when the field is initialised; the code is appended last, so a code of abc yields
     * a URL ending in &code=abc.
     */
    String accessTokenUrl = ApiClient.getBaseUrl() + "sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&grant_type=authorization_code&code=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before the SDK is handed the intent, so that saveWechatId and onDestroy always
        // find a non-null container.
        subscriptions = new CompositeSubscription();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        api = WXAPIFactory.createWXAPI(this, "", false);
        api.registerApp("");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent the SDK just
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        // Denied and cancelled results show a toast only when they come from an auth request, then
        // close. Any code other than these and ERR_OK just closes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp instanceof SendAuth.Resp) {
                    Events.showToast(this, "");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    showLoadingDialog();
                    // The authorization code is carried in the response's token field and is
                    // appended to accessTokenUrl.
                    String code = ((SendAuth.Resp) resp).token;
                    OkHttpClient client = new OkHttpClient();
                    // Exchange the authorization code for a token
                    Request request = new Request.Builder()
                            .url(accessTokenUrl + code)
                            .build();
                    // OkHttp's enqueue delivers callbacks off the main thread, which is why the UI
                    // work below is wrapped in runOnUiThread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException throwable) {
                            runOnUiThread(new Runnable() { @Override public void run() {
                            Events.showToastRes(context, R.string.api_result_error);
                            finish();
                            }});
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body can be read only once, so it is captured as a string before
                            // parsing.
                            String json = response.body().string();
                            try {
                                Token token = new Gson().fromJson(json, Token.class);
                                // Gson returns null for an empty body, and only a non-null Token
                                // goes on to binding.
                                if (token != null) {
                                    bindToken(token);
                                }
                            } catch (Exception e) {
                                // A malformed or unexpected JSON body lands here and ends with an
                                // error toast and finish on the UI thread.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() { @Override public void run() {
                                Events.showToastRes(context, R.string.api_result_error);
                                finish();
                                }});
                            }
                        }
                    });
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    private void bindToken(final Token token) {
        saveWechatId(token.getUnionid());
    }

    public void saveWechatId(final String wxid) {
        // The map starts from the signed multipart parameters for the setstoreinfo call. Each
        // added field is a text/plain part, with type fixed to wxid.
        Map params = SignUtils.buildMultipartParams("setstoreinfo");
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), "wxid"));
        params.put("wxid", RequestBody.create(MediaType.parse("text/plain"), wxid));
        // Appending an empty string turns the store id into text, so a store id of 42 is sent as
        // the part 42.
        params.put("store_id", RequestBody.create(MediaType.parse("text/plain"), HTApplication.getStoreId(this) + ""));


        // Work runs on the io scheduler and results return on the main thread. The subscription is
        // kept in the composite so onDestroy can cancel it.
        subscriptions.add(ApiClient.getService().setStoreInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoEvent>() {
                    @Override
                    public void call(UserInfoEvent event) {
                        // The bound flag is stored only when ErrorHandler accepts the event. The
                        // activity finishes whether or not it does.
                        if (ErrorHandler.isEventOk(event, context)) {
                            ShopPrefs.saveWechatBound(context, "1");//已绑定微信
                            Events.showToast(context, "");
                        }
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Events.showToastRes(context, R.string.api_result_error);
                        finish();
                    }
                }));
    }


    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "", null);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        subscriptions.unsubscribe();
    }

    public void dismissLoadingDialog() {
        // The dialog exists only after an ERR_OK auth response, so other paths reach onDestroy
        // with it still null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
