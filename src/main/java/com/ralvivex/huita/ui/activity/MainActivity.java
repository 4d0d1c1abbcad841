/*
 * Shows the shop dashboard and opens the other screens from its clicks. Each onResume refreshes
 * the page and reloads the dashboard figures for the stored store_id; the reply comes back as a
 * MainEvent and is saved and shown. A version check runs once per onCreate. If the server has a
 * newer version, the user is offered an update, the APK is downloaded through DownloadManager, and
 * the installer opens when the download-complete broadcast carries the same id. The receiver is
 * registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.ralvivex.huita.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.event.MainEvent;
import com.ralvivex.huita.event.VersionEvent;
import com.ralvivex.huita.ui.account.ShopFragment;
import com.ralvivex.huita.ui.base.ShopDetailPage;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.AppInfo;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;

import java.io.File;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity<ShopDetailPage> implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any download can be queued, so the completion broadcast is caught
        // whenever this activity is alive.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        handleIntent(getIntent());
        checkVersion();
    }

    @Override
    public void onViewReady() {
        page.setClickListener(this);
    }

    @Override
    public int getContainerId() {
        return -1;
    }

    @Override
    protected Class getViewClass() {
        return ShopFragment.class;
    }

    @Override public int getTitleRes() { return 0; }

    public void loadHome() {
        Map<String, String> params = SignUtils.buildParams("index");
        // The store_id comes from the shop saved earlier through ShopPrefs.
        Shop shop = ShopPrefs.loadShop(this);
        params.put("store_id", shop.getStore_id());
        subscriptions.add(ApiClient.getService().loadIndex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(), Events.errorEventAction(new MainEvent()))
        );
    }

    public void onEvent(MainEvent event) {
        switch (event.eventType) {
            case 1003: // response received
                // A new Shop is filled with the dashboard fields only, saved, and then handed to
                // the page for display.
                Shop shop = new Shop();
                shop.setVisit_count(event.getVisit_count());
                shop.setToday_income(event.getToday_income());
                shop.setStore_name(event.getStore_name());
                shop.setStore_bg_url(event.getStore_bg_url());
                shop.setIncome(event.getIncome());
                shop.setIntro(event.getIntro());
                shop.setLogo(event.getLogo());
                ShopPrefs.saveShop(this, shop);
                page.showShop(shop);
                break;
            case 1004: // request failed
                Events.showToastRes(this, R.string.ht_error_net);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_container:
                Events.startShopActivity(this);
                break;
            case R.id.layout_40:
                Events.startShelvesActivity(this);
                break;
            case R.id.image_setting:
                // CommonActivity receives the tag as its "type" and builds the matching fragment;
                // the other cases open their own activities.
                Events.startCommonActivity(this, FragmentFactory.SETTING_TAG);
                break;
            case R.id.layout_34:
                Events.startCommonActivity(this, FragmentFactory.GUIDE_LIST_TAG);
                break;
            case R.id.layout_31:
                Events.startCommonActivity(this,FragmentFactory.INCOME_TAG);
                break;
            case R.id.layout_32:
                Events.startCommonActivity(this,FragmentFactory.TEAM_TAG);
                break;
            case R.id.image_edit:
                Events.startCommonActivity(this, FragmentFactory.SHOP_INFO_TAG);
                break;
            case R.id.layout_35:
                Events.startCommonActivity(this, FragmentFactory.SUBJECT_TAG);
                break;
            case R.id.layout_41:
                Events.startOrderActivity(this);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            // Only the presence of "reLogin" matters, not its value. The activity finishes, the
            // saved shop is cleared and the login screen opens.
            if (intent.hasExtra("reLogin")) {
                finish();
                ShopPrefs.clearShop(this);
                Events.startLoginActivity(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls run on every resume, so the figures also update after returning from any
        // screen opened here.
        page.refresh();
        loadHome();
    }

    private void checkVersion() {
        Map<String, String> params = SignUtils.buildParams("appversion");
        // The store id is turned into a String by concatenation before it goes into the signed
        // parameters.
        params.put("store_id", HTApplication.getStoreId(this) + "");
        subscriptions.add(ApiClient.getService().checkAppVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(), Events.errorEventAction(new VersionEvent()))
        );
    }

    public void onEvent(VersionEvent event) {
        // errorCode is checked for null first, so events without one are ignored instead of
        // throwing. Only a success with a higher version leads to any action.
        if (event.errorCode != null && event.errorCode.equals("0000")) {
            int current = AppInfo.getVersionCode(this);
            // Compared with the installed versionCode: for example, a server value of 12 against
            // an installed 11 shows the dialog, while 11 or lower does nothing.
            if (event.getAndroid_version() > current) {
                //show dialog
                showUpdateDialog(event.getAndroid_url());
            }
        }
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is returned when the broadcast carries no id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the download queued by downloadApk opens the installer; other completions are
            // ignored.
            if (downloadId == id) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // Same path as the destination in downloadApk, so the installer opens exactly the
                // file that was downloaded.
                installIntent.setDataAndType(Uri.fromFile(new File(HTApplication.getAppDirectory(), "huita.apk")), "application/vnd.android.package-archive");
                // The flag lets the installer activity start from the receiver's Context.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
            }
        }
    };

    DownloadManager downloadManager;

    /**
     * Id of the most recently queued download; -1 until downloadApk runs, and a later download
     * replaces it.
     */
    long downloadId = -1;

    private void showUpdateDialog(final String url) {
        new AlertDialog.Builder(this).setTitle(R.string.ht_app_name)
                .setMessage("检测到新版本,确认升级到最新版本吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(url);
                    }
                }).create().show();
    }

    final void downloadApk(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Because the file name is fixed, every download writes to the same file.
        request.setDestinationUri(Uri.fromFile(new File(HTApplication.getAppDirectory(), "huita.apk")));
        request.setTitle(getString(R.string.ht_app_name));
        request.setMimeType("application/vnd.android.package-archive");
        downloadId = getDownloadManager().enqueue(request);
    }

    public DownloadManager getDownloadManager() {
        // Fetched once on first use and reused after that.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
    }
}
