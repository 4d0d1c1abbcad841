/*
 * Lets the user reorder the goods and brands passed in by ShopActivity, then sends the new orders
 * to the server. complete asks the page which lists changed. If neither changed, the activity
 * finishes at once. If one changed, that single sort request is sent. If both changed, the two
 * requests are combined with Observable.zip, so one Pair of replies arrives. The TYPE_GOOD and
 * TYPE_BRAND handlers, and a Pair whose two codes are both "0000", set the done flags and return
 * result 200 with the intent from buildResultIntent, then finish.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.view.View;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.SortEvent;
import com.ralvivex.huita.ui.account.CategoryTabsFragment;
import com.ralvivex.huita.ui.base.FilterPage;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SortActivity extends BaseActivity<FilterPage> {

    @Override protected Class getViewClass() {
        return CategoryTabsFragment.class;
    }

    @Override public int getTitleRes() {
        return 0;
    }

    ArrayList<Good> goods;
    ArrayList<Brand> brands;

    @Override public void onViewReady() {
        Intent intent = getIntent();
        // The lists come from the extras set by ShopActivity.sort. Each one is null if its extra
        // is missing.
        goods = intent.getParcelableArrayListExtra("goods");
        brands = intent.getParcelableArrayListExtra("brands");
        page.showFilter(getSupportFragmentManager(), goods, brands);
    }

    /**
     * Both flags start false and only the success handlers set them, so the result intent reports
     * just the sorts that completed.
     */
    boolean goodSortDone = false;
    boolean brandSortDone = false;

    public void complete(View v) {
        // isGoodsSorted decides whether the goods sort is sent, and isBrandsSorted decides the brand
        // sort.
        boolean goodSort = page.isGoodsSorted();
        boolean brandSort = page.isBrandsSorted();
        if (!brandSort && !goodSort) {
            finish();
        } else {
            // Both observables are built here, before the branch decides which of them to
            // subscribe to.
            Observable<SortEvent> goodSortRequest =  createSortObservable(SortEvent.TYPE_GOOD);
            Observable<SortEvent> brandSortRequest =  createSortObservable(SortEvent.TYPE_BRAND);
            if (brandSort && goodSort) {
                // zip waits for one reply from each request and pairs them, goods first, so both
                // results are handled together. An error from either request goes to the error
                // action, which posts SortEvent 1004.
                subscriptions.add(Observable.zip(goodSortRequest, brandSortRequest, new Func2<SortEvent,SortEvent,Object>() {
                        @Override
                        public Object call(SortEvent goodEvent, SortEvent brandEvent) {
                            return new Pair<>(goodEvent, brandEvent);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override public void call(Object o) {
                                // The Pair is posted as an Object. EventBus matches it by its
                                // runtime class, so it reaches onEvent(Pair) below.
                                EventBus.getDefault().post(o);
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                EventBus.getDefault().post(new SortEvent(1004));
                            }
                        })
                );
            } else if (goodSort) {
                // The reply passes through eventTypeAction(SortEvent.TYPE_GOOD), matching the
                // TYPE_GOOD case in onEvent(SortEvent).
                subscriptions.add(goodSortRequest
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Events.eventTypeAction(SortEvent.TYPE_GOOD),
                                Events.errorEventAction(new SortEvent())));
            } else if (brandSort) {
                subscriptions.add(brandSortRequest
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Events.eventTypeAction(SortEvent.TYPE_BRAND),
                                Events.errorEventAction(new SortEvent())));
            }
        }
    }

    public void onEvent(SortEvent event) {
        switch (event.eventType) {
            case SortEvent.TYPE_GOOD:
                Events.showToast(this, "单品排序成功");
                // The flag is set before buildResultIntent runs, so the result that ShopActivity
                // reads has goodSort set to true.
                goodSortDone = true;
                setResult(200, buildResultIntent());
                finish();
                break;
            case SortEvent.TYPE_BRAND:
                Events.showToast(this, "品牌排序成功");
                // The flag is set before buildResultIntent runs, so the result that ShopActivity
                // reads has brandSort set to true.
                brandSortDone = true;
                setResult(200, buildResultIntent());
                finish();
                break;
            case 1004:
                Events.showToastRes(this, R.string.ht_error_net);
                break;
        }
    }

    public void onEvent(Pair<SortEvent, SortEvent> sortEvents) {
        SortEvent goodEvent = sortEvents.first;
        SortEvent brandEvent = sortEvents.second;
        // Both codes must be "0000". If either is not, no flag is set and the screen stays open
        // with a network error toast.
        if (goodEvent.errorCode.equals("0000") && brandEvent.errorCode.equals("0000")) {
            Events.showToast(this, "单品排序成功\n品牌排序成功");
            goodSortDone = true;
            brandSortDone = true;
            setResult(200, buildResultIntent());
            finish();
        } else {
            Events.showToastRes(this, R.string.ht_error_net);
        }
    }

    /**
     * sortType TYPE_GOOD builds the goods sort and TYPE_BRAND builds the brand sort. Any other
     * value returns null.
     */
    public Observable<SortEvent> createSortObservable(int sortType) {
        Map<String, String> params = new HashMap<>();
        Observable<SortEvent> request = null;
        params.put("store_id", "" + HTApplication.getStoreId(this));
        if (sortType == SortEvent.TYPE_GOOD) {
            params.put("goods_ids", page.getGoodsIds());
            SignUtils.fillParams("goodssort", params);
            request = ApiClient.getService().sortGoods(params);
        } else if (sortType == SortEvent.TYPE_BRAND) {
            SignUtils.fillParams("brandsort", params);
            params.put("brand_ids", page.getBrandIds());
            request = ApiClient.getService().sortBrands(params);
        }
        return request;
    }

    /**
     * The two done flags are read at call time, which is why each success case sets its flag
     * before calling this.
     */
    public Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("goodSort", goodSortDone);
        intent.putExtra("brandSort", brandSortDone);
        return intent;
    }

}
