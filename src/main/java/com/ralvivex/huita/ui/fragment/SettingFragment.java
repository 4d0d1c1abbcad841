/*
 * Settings tab that creates a WeChat API handle in initData and reacts to SettingEvent actions
 * from its view in onEvent. The actions are clearing the image cache, starting WeChat
 * authorization, opening the store listing, opening the about screen and logging out. The view is
 * refreshed on every resume. initData must have run before a bind event arrives, because that case
 * uses the handle it creates.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.ralvivex.huita.R;
import com.ralvivex.huita.event.SettingEvent;
import com.ralvivex.huita.ui.activity.MainActivity;
import com.ralvivex.huita.ui.base.RefreshablePage;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment<RefreshablePage> {

    /**
     * Created and registered in initData; the BIND case calls sendReq on it, so it must exist
     * before that event is handled.
     */
    IWXAPI wxApi;

    @Override
    protected void initData() {
        // The same app id string is given to createWXAPI and registerApp, and registration happens
        // before any sendReq call.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected Class getViewClass() {
        // Fully qualified because this fragment shares its simple name with the view class in the
        // account package.
        return com.ralvivex.huita.ui.account.SettingFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.tab_setting;
    }

    /**
     * Type 1 clears Glide's disk cache off the main thread. Type 2 sends a WeChat auth request with the
     * snsapi_userinfo scope, 3 opens the store listing, 4 opens the shelves screen and 5 confirms
     * logout. Other types are ignored.
     */
    public void onEvent(final SettingEvent event) {
        switch (event.eventType) {
            case SettingEvent.CLEAR:
                // clears the image cache off the main thread
                subscriptions.add(Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        Glide.get(getActivity()).clearDiskCache();
                    }
                }).subscribeOn(Schedulers.io()).subscribe());
                break;
            case SettingEvent.BIND:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                wxApi.sendReq(req);
                break;
            case SettingEvent.JUDGE:
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Checks that some activity can handle the market intent before starting it, since
                // startActivity with no handler throws ActivityNotFoundException.
                List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                if (infos == null || infos.size() == 0) {
                    Events.showToast(getActivity(), "手机未安装应用市场");
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case SettingEvent.ABOUT:
                Events.startCommonActivity(getActivity(), FragmentFactory.ABOUT_TAG);
                break;
            case SettingEvent.EXIT:
                new AlertDialog.Builder(getActivity()).setMessage("确认退出登陆?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Logout stores "-1" as the WeChat-bound value, then starts MainActivity
                        // with reLogin set to true; the dialog's cancel button does nothing.
                        ShopPrefs.saveWechatBound(getActivity(), "-1");
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("reLogin", true);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null).create().show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume rather than once means the view also updates after the user
        // returns from WeChat, the store or the about screen.
        viewer.refresh();
    }
}
