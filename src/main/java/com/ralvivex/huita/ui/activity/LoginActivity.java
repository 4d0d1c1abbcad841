/*
 * Logs a shop in with the phone and password from the page, then sends the user on to the next
 * screen. eventType 1 sends the login request, 2 opens registration for a result and 3 opens
 * password recovery; 1003 and 1004 carry the response or the failure. On success, the returned
 * store and user ids are copied into the page's Shop and stored through ShopPrefs before the next
 * screen starts. pushToFound decides whether that next screen is the subject list or the main
 * screen.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.event.LoginEvent;
import com.ralvivex.huita.ui.account.LoginFragment;
import com.ralvivex.huita.ui.base.ShopPage;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends BaseActivity<ShopPage> {

    /**
     * Starts false. Each intent may override it through "push_to_found", and an intent without
     * that extra keeps the current value.
     */
    boolean pushToFound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushToFound = getIntent().getBooleanExtra("push_to_found", pushToFound);
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    public void onEvent(LoginEvent event) {
        switch (event.eventType) {
            case 1:
                Shop shop = page.getShop();
                showDialog("登陆中...", new LoginEvent());
                Map<String, String> params = SignUtils.buildParams("login");
                params.put("mobile", shop.getPhone());
                params.put("password", shop.getPwd());
                // The response is observed on the main thread so the 1003 branch can read the page
                // and start activities.
                subscriptions.add(ApiClient.getService().login(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Events.defaultEventAction(), Events.errorEventAction(new LoginEvent()))
                );
                break;
            case 2:
                // Request code 1 is matched in onActivityResult, which closes this screen after
                // registration.
                startActivityForResult(new Intent(this, RegActivity.class), 1);
                break;
            case 3:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case 1003: // response received
                dismissDialog();
                if (event.errorCode.equals("0000")) {
                    Events.showToast(this, "登陆成功");
                    // The page's Shop still holds the phone and password just sent; the server's
                    // ids and store name are added to it before saving.
                    Shop loggedInShop = page.getShop();
                    loggedInShop.setStore_id(event.getStore_id());
                    loggedInShop.setUser_id(event.getUser_id());
                    loggedInShop.setStore_name(event.getStore_name());
                    ShopPrefs.saveShop(this, loggedInShop);
                    ShopPrefs.saveWechatBound(this,event.getWxch_bd());
                    // A null store name means the account has no store yet, so the user goes to
                    // registration instead of the main screens.
                    if (event.getStore_name() == null) {
                        Events.startRegActivity(this);
                    } else {
                        if (pushToFound) {
                            Events.startCommonActivity(this, FragmentFactory.SUBJECT_TAG);
                        } else {
                            Events.startMainActivity(this);
                        }
                    }
                    // The login screen finishes in every success branch, so back does not return
                    // to it.
                    finish();
                } else {
                    ErrorHandler.showEventError(event, this);
                }
                break;
            case 1004: // request failed
                dismissDialog();
                Events.showToastRes(this, R.string.ht_error_net);
                break;
            case 10000: // drop pending requests
                // An unsubscribed CompositeSubscription cancels anything added later, so it is
                // replaced with a new one.
                subscriptions.unsubscribe();
                subscriptions = new CompositeSubscription();
                break;
        }
    }

    @Override
    protected Class getViewClass() {
        return LoginFragment.class;
    }

    @Override public int getTitleRes() { return 0; }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 200 from registration also closes login; any other result leaves it open.
        if (requestCode == 1 && resultCode == 200) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The current value is the default, so a new intent without the extra does not reset the
        // flag.
        pushToFound = getIntent().getBooleanExtra("push_to_found", pushToFound);
    }
}
