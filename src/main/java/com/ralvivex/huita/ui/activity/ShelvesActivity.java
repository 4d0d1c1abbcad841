/*
 * Hosts the shelves page. It sets up the tabs with a search button that opens SearchActivity,
 * wires the sort button to a popup, and loads categories as soon as the view is ready. The chosen
 * sort option is kept in a static field and posted as a GoodsEvent of type 1000 for the selected
 * tab. On destroy it posts a GoodsUpEvent of type 3 carrying its class name.
 */
package com.ralvivex.huita.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.CategoryEvent;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.event.GoodsUpEvent;
import com.ralvivex.huita.ui.account.ShelvesFragment;
import com.ralvivex.huita.ui.base.CategoryPage;
import com.ralvivex.huita.ui.base.StringCallback;
import com.ralvivex.huita.ui.widget.OptionPopupWindow;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShelvesActivity extends BaseActivity<CategoryPage> implements StringCallback {

    /**
     * Because this field is static, the last chosen sort option, which starts at "0", outlives any
     * single instance of this activity.
     */
    public static String sortBy = "0";

    OptionPopupWindow sortPopup;
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            startActivity(new Intent(context, SearchActivity.class));
        }
    };

    @Override protected Class getViewClass() {
        return ShelvesFragment.class;
    }

    @Override public int getTitleRes() {
        return 0;
    }

    @Override public void onViewReady() {
        page.setUp(getSupportFragmentManager(), searchClickListener);
        page.getSortButton().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { showSortPopup(); }
        });
        refresh();
    }

    public void showSortPopup() {
        // The popup is built once, on first use, and then reused. This activity is given to the
        // popup, which can reach onResult through the StringCallback interface it implements.
        if (sortPopup == null) {
            sortPopup = new OptionPopupWindow(this, this);
        }
        sortPopup.showAsDropDown(page.getToolbarLayout());
        // The window is dimmed to alpha 0.7 while the popup is shown.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.7f;
        this.getWindow().setAttributes(params);
    }

    public void loadCategories() {
        subscriptions.add(ApiClient.getService().getCategories(SignUtils.buildParams("categorys")).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Events.defaultEventAction(),
                                Events.errorEventAction(new CategoryEvent()))
        );
    }

    public void refresh() {
        // showLoading comes first, so the page shows progress until a CategoryEvent arrives.
        page.showLoading();
        loadCategories();
    }

    public void onEvent(CategoryEvent event) {
        switch (event.eventType) {
            case 1003:
                // A reply hides the loading view, passes the event to showEventError, and then
                // hands its categories to the page.
                page.hideLoading();
                ErrorHandler.showEventError(event, this);
                page.showCategories(event.getCategorys());
                break;
            case 1004:
                // A failed request shows the load error in the page's progress layout.
                ErrorHandler.handleLoadError(page.getProgressLayout(), null, this, null);
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        GoodsUpEvent event = new GoodsUpEvent(3);
        event.activityName = getClass().getSimpleName();
        EventBus.getDefault().post(event);
    }

    @Override public void onResult(String sortOption) {
        sortBy = sortOption;
        // Type 1000 carries the new sort option and the selected tab index, so receivers know
        // which tab's goods the sort applies to.
        GoodsEvent goodsEvent = new GoodsEvent(1000);
        goodsEvent.sort_by = sortOption;
        goodsEvent.tabPosition = page.getSelectedIndex();
        EventBus.getDefault().post(goodsEvent);
    }
}
