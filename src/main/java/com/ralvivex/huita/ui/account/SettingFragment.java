/*
 * Shows the settings list: a cache-size label, a WeChat binding row, and rate, about and logout
 * items. Each click is turned into a SettingEvent type code and posted on EventBus, so the actions
 * themselves are carried out by whoever subscribes. The cache size is computed on an IO thread and
 * written to its label on the main thread. refresh reads the WeChat-bound flag from ShopPrefs and
 * greys out the binding row once it is set.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.SettingEvent;
import com.ralvivex.huita.ui.base.RefreshablePage;
import com.ralvivex.huita.util2.CacheUtils;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// 设置
public class SettingFragment extends RefreshablePage implements View.OnClickListener {
    View rootView;

    RelativeLayout clearCacheLayout;
    TextView cacheSizeText;

    TextView rateItem;
    TextView aboutItem;
    TextView logoutItem;

    TextView wechatBoundText;

    LinearLayout bindWechatLayout;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        bindViews();
    }

    private void bindViews() {
        // This label, bound to title_division, marks WeChat as bound. refresh is what makes it
        // visible.
        wechatBoundText = (TextView) rootView.findViewById(R.id.title_division);

        clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.action_clear_cache);
        clearCacheLayout.setOnClickListener(this);

        cacheSizeText = (TextView) rootView.findViewById(R.id.cache_size);

        // The row bound to logout_layout posts BIND, not EXIT.
        bindWechatLayout = (LinearLayout) rootView.findViewById(R.id.logout_layout);
        bindWechatLayout.setOnClickListener(this);

        // Despite the id item_cash_address, this item posts JUDGE.
        rateItem = (TextView) rootView.findViewById(R.id.item_cash_address);
        rateItem.setOnClickListener(this);

        aboutItem = (TextView) rootView.findViewById(R.id.item_cash_account_password);
        aboutItem.setOnClickListener(this);

        // The item bound to item_about posts EXIT.
        logoutItem = (TextView) rootView.findViewById(R.id.item_about);
        logoutItem.setOnClickListener(this);

        // Runs after every view above is bound, because refresh touches wechatBoundText and
        // bindWechatLayout.
        refresh();

        // If CacheUtils throws, the error is only printed and no value is emitted, so the label
        // keeps its layout text.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(CacheUtils.getTotalCacheSize(rootView.getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Shows the string exactly as CacheUtils formats it.
                        cacheSizeText.setText(result);
                    }
                });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Type codes follow SettingEvent: 1 clears the cache, 2 binds WeChat, 3 rates the app, 4 is
        // about, and 5 logs out.
        int type = 0;
        switch (v.getId()) {
            case R.id.action_clear_cache:
                // The label reset to "0" and the toast happen right away, before any subscriber
                // acts on CLEAR.
                type = SettingEvent.CLEAR;
                cacheSizeText.setText("0");
                Events.showToast(v.getContext(), "清空成功");
                break;

            case R.id.item_cash_address:
                type = SettingEvent.JUDGE;
                break;

            case R.id.item_cash_account_password:
                type = SettingEvent.ABOUT;
                break;

            case R.id.item_about:
                type = SettingEvent.EXIT;
                break;

            case R.id.logout_layout:
                type = SettingEvent.BIND;
                break;

        }
        // A click whose id matches no case still posts an event, with type 0.
        postSettingEvent(type);
    }

    public void postSettingEvent(int type) {
        EventBus.getDefault().post(new SettingEvent(type));
    }

    @Override
    public void refresh() {
        // When the flag is "1", the bound label is shown and the bind-WeChat row is disabled. Any
        // other value leaves the views as they already are, so a later refresh doesn't undo an
        // earlier "1".
        String wechatBound = ShopPrefs.getWechatBound(rootView.getContext());
        // equals is called on the returned flag, so the flag must be non-null here.
        if (wechatBound.equals("1")) {
            wechatBoundText.setVisibility(View.VISIBLE);
            bindWechatLayout.setEnabled(false);
        }
    }
}
