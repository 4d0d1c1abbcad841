/*
 * Drives registration through RegEvent and CodeEvent handlers, with one server request per step.
 * Event type 1 asks for a verification code for the page's phone number. Type 2 submits phone,
 * code, password and invite code. Type 3 sets the store name, using the store id saved after
 * registration. In both handlers, type 1003 checks a reply's error code, where "0000" is success,
 * and type 1004 shows a network error toast. A successful store name update arrives as type 4,
 * which opens the main screen and finishes with result 200. Every request is held in
 * subscriptions, so type 10000 can cancel them all.
 */
package com.ralvivex.huita.ui.activity;

import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.entity.User;
import com.ralvivex.huita.event.CodeEvent;
import com.ralvivex.huita.event.RegEvent;
import com.ralvivex.huita.ui.account.RegisterFragment;
import com.ralvivex.huita.ui.base.UserPage;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegActivity extends BaseActivity<UserPage> {

    @Override protected Class getViewClass() {
        return RegisterFragment.class;
    }

    @Override public int getTitleRes() {
        return 0;
    }

    public void onEvent(RegEvent event) {
        switch (event.eventType) {
            case 2:
                // Each request started here ends in a later case that calls dismissDialog.
                showDialog("注册中...", new RegEvent());
                User user = page.getUser();
                Map<String, String> registerParams = SignUtils.buildParams("register");
                registerParams.put("mobile", user.getPhone());
                registerParams.put("code", user.getZym());
                registerParams.put("password", user.getPwd());
                registerParams.put("inviteCode", user.getYqm());
                subscriptions.add(ApiClient.getService().register(registerParams).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Events.defaultEventAction(),
                                Events.errorEventAction(new RegEvent())));
                break;
            case 1:
                // No progress dialog is shown for the code request. Its failures are posted as a
                // CodeEvent rather than a RegEvent, so the second handler below deals with them.
                Map<String, String> codeParams = SignUtils.buildParams("yzm");
                codeParams.put("mobile", page.getPhone());
                subscriptions.add(ApiClient.getService().sendCode(codeParams).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Events.defaultEventAction(),
                                Events.errorEventAction(new CodeEvent())));
                break;
            case 3:
                showDialog("设置中...", new RegEvent());
                Map<String, String> setShopNameParams = SignUtils.buildParams("setstorename");
                // The store id comes from the shop saved when registration succeeds in case 1003.
                // If no shop is saved, the request is sent without store_id.
                Shop shop = ShopPrefs.loadShop(this);
                setShopNameParams.put("store_name", page.getShopName());
                if (shop != null) {
                    setShopNameParams.put("store_id", shop.getStore_id());
                }
                // The reply goes through eventTypeAction(4), matching case 4 below, which closes
                // the dialog and checks the result.
                subscriptions.add(ApiClient.getService().setStoreName(setShopNameParams)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Events.eventTypeAction(4),
                                        Events.errorEventAction(new RegEvent()))
                );
                break;
            case 4:
                dismissDialog();
                // On success, the shop is saved again from the page's shop name, and the activity
                // finishes with result code 200.
                if (event.errorCode.equals("0000")) {
                    Events.startMainActivity(this);
                    ShopPrefs.saveShop(this, Shop.createShop(page.getShopName()));
                    setResult(200);
                    finish();
                } else {
                    ErrorHandler.showEventError(event, this);
                }
                break;
            case 1003:
                dismissDialog();
                // After registration succeeds, the store and user ids from the reply are saved so
                // that case 3 can later send store_id. The page then moves on to the shop name
                // step.
                if (event.errorCode.equals("0000")) {
                    Events.showToast(this, "注册成功");
                    ShopPrefs.saveShop(this, Shop.createShop(event.getStore_id(), event.getUser_id()));
                    page.showShopNameStep();
                } else {
                    ErrorHandler.showEventError(event, this);
                }
                break;
            case 1004:
                // This closes the dialog opened by case 2 or case 3 when their request fails.
                dismissDialog();
                Events.showToastRes(this, R.string.ht_error_net);
                break;
            case 10000:
                // A CompositeSubscription that has been unsubscribed also unsubscribes anything
                // added to it later. A fresh one therefore replaces it, so later steps can still
                // run.
                subscriptions.unsubscribe();
                subscriptions = new CompositeSubscription();
                break;
        }
    }

    public void onEvent(CodeEvent event) {
        switch (event.eventType) {
            case 1003:
                boolean codeSent = event.errorCode.equals("0000");
                // setCodeSent receives whether the code was sent. A server error passes false, and
                // so does a failed request (case 1004).
                page.setCodeSent(codeSent);
                if (codeSent) {
                    Events.showToast(this, "发送验证码成功");
                } else {
                    ErrorHandler.showEventError(event, this);
                }
                break;
            case 1004:
                page.setCodeSent(false);
                Events.showToastRes(this, R.string.ht_error_net);
                break;
        }
    }
}
