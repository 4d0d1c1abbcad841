/*
 * Runs goods searches for the current store and lets the user put a found good on or take it off
 * the shelf. When the view is ready it loads hot search words. A SearchEvent of type SEARCH then
 * runs a keyword search whose replies and errors are tagged with tab position -100. The GoodsEvent
 * and GoodsUpEvent handlers ignore events with any other tab position. A shelf toggle sends
 * goodsOff or goodsUp and reposts the reply as type 1003. On success it flips the good's is_up
 * value and reposts the event as type 2. On destroy it posts a GoodsUpEvent of type 3 carrying
 * this activity's class name.
 */
package com.ralvivex.huita.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.event.GoodsUpEvent;
import com.ralvivex.huita.event.SearchEvent;
import com.ralvivex.huita.ui.account.SearchFragment;
import com.ralvivex.huita.ui.base.HotKeyPage;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.KeyboardUtils;
import com.ralvivex.huita.util2.SignUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity<HotKeyPage> {

    @Override protected Class getViewClass() {
        return SearchFragment.class;
    }

    @Override public int getTitleRes() {
        return 0;
    }

    @Override public void onViewReady() {
        // The page gets the same simple class name that onDestroy puts in its GoodsUpEvent.
        page.setActivityName(getClass().getSimpleName());
        loadHotWords();
    }

    private void loadHotWords() {
        subscriptions.add(ApiClient.getService().getSearchWords(SignUtils.buildParams("searchwords")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Events.defaultEventAction(), Events.errorEventAction(new SearchEvent())));
    }

    public void onEvent(SearchEvent event) {
        switch (event.eventType) {
            case SearchEvent.SEARCH:
                search(event.keyword);
                break;
            case 1003:
                // Type 1003 carries the hot keyword reply, and the page lists those words.
                page.showHotKeys(event.getHotkeywords());
                break;
        }
    }

    public void search(String keyword) {
        KeyboardUtils.hideKeyboard(this, page.getWindowToken());
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("store_id", "" + HTApplication.getStoreId(this));
        // The keyword and store_id are put into the map first, and then fillParams adds the
        // goodssearch parameters to that same map.
        SignUtils.fillParams("goodssearch", params);
        // Both the success action and the error action carry -100. The GoodsEvent handler below
        // accepts only events with that tab position, which is how it picks up this search.
        subscriptions.add(ApiClient.getService().searchGoods(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Events.tabPositionAction(-100),
                        Events.errorTabAction(new GoodsEvent(), -100)));
    }

    public void onEvent(GoodsEvent event) {
        // Only events tagged -100 are handled here. Every other event returns at once.
        if (event.tabPosition != -100) return;
        switch (event.eventType) {
            case 1003:
                // A null or empty result list goes to the network error view instead of the
                // results. In that case the hot keys are not hidden.
                if (event.getGoods() == null || event.getGoods().size() == 0) {
                    ErrorHandler.showNetworkError(page.getProgressLayout(), null, this);
                } else {
                    page.showResults(event.getGoods());
                    page.hideHotKeys();
                }
                break;
            case 1004:
                Events.showToastRes(this, R.string.ht_error_net);
                break;
            case 3:
                // Type 3 opens the common web screen for the chosen good, passing the good and a
                // fixed page address that ends in store_id=.
                Intent intent = Events.createCommonIntent(this, FragmentFactory.WEB_TAG);
                intent.putExtra("good", event.good);
                intent.putExtra("url", "http://www.shop.example/mall/mobile/goods.php?type=danpin&app=1&store_id=");
                startActivity(intent);
                break;
        }
    }

    public void onEvent(GoodsUpEvent event) {
        if (event.tabPosition != -100) return;
        switch (event.eventType) {
            case 1:
                // The good is final so that the reply callback below can attach it to the server's
                // reply.
                final Good good = event.good;
                String isUp = good.getIs_up();
                Map params = new HashMap<>();
                params.put("store_id", HTApplication.getStoreId(this));
                params.put("goods_id", "" + event.good.getGoods_id());
                Observable<GoodsUpEvent> request;
                // isUp "1" calls goodsOff and any other value calls goodsUp. A null isUp throws
                // here.
                if (isUp.equals("1")) {
                    SignUtils.fillParams("goodsoff", params);
                    request = ApiClient.getService().goodsOff(params);
                } else {
                    SignUtils.fillParams("goodsup", params);
                    request = ApiClient.getService().goodsUp(params);
                }
                subscriptions.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GoodsUpEvent>() {
                            @Override public void call(GoodsUpEvent reply) {
                                // The reply is tagged with the original good, tab position -100
                                // and type 1003 before it is reposted, so case 1003 of this same
                                // handler processes it.
                                reply.good = good;
                                reply.tabPosition = -100;
                                reply.eventType = 1003;
                                EventBus.getDefault().post(reply);
                            }
                        }, Events.errorTabAction(new GoodsEvent(), -100))
                );
                break;
            case 1003:
                // When is_up is "1" the good was on the shelf, so success means it was taken off
                // and is_up becomes "0". Any other value means it was put on, and is_up becomes
                // "1".
                if (event.errorCode.equals("0000")) {
                    String operation = "上架成功";
                    String newState = "1";
                    if (event.good.getIs_up().equals("1")) {
                        operation = "下架成功";
                        newState = "0";
                    }
                    Events.showToast(this, operation);
                    event.good.setIs_up(newState);
                    // The updated good is reposted as type 2. This handler has no case for type 2,
                    // so only other subscribers act on it.
                    event.eventType = 2;
                    EventBus.getDefault().post(event);
                } else {
                    ErrorHandler.showEventError(event, this);
                }
                break;
            case 1004:
                Events.showToastRes(this, R.string.ht_error_net);
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // This is posted after the base teardown, with this activity's simple class name in
        // activityName.
        GoodsUpEvent event = new GoodsUpEvent(3);
        event.activityName = getClass().getSimpleName();
        EventBus.getDefault().post(event);
    }

}
