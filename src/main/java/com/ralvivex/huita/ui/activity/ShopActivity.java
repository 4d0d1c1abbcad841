/*
 * Hosts the shop management page and handles its buttons. Share opens a share popup, preview opens
 * the common web screen for the mall page, and sort opens SortActivity with the page's goods and
 * brands. When SortActivity returns result 200, the goodSort and brandSort flags in its intent
 * decide which lists the page reloads.
 */
package com.ralvivex.huita.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.ui.account.ShopManageFragment;
import com.ralvivex.huita.ui.base.GoodsBrandPage;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.Events;

public class ShopActivity extends BaseActivity<GoodsBrandPage> {

    @Override public void onViewReady() {
        page.setUp(getSupportFragmentManager());
    }

    @Override protected Class getViewClass() {
        return ShopManageFragment.class;
    }

    @Override public int getTitleRes() {
        return 0;
    }

    public void share(View v) {
        // Each share click builds a new popup with an empty Shop, replacing whatever sharePopup
        // held before.
        sharePopup = new SharePopupWindow(this, new Shop());
        showSharePopWindow(page.getManageContent());
    }

    public void preview(View v) {
        Intent intent = Events.createCommonIntent(this, FragmentFactory.WEB_TAG);
        intent.putExtra("url", "http://www.shop.example/mall/mobile/?app=1&store_id=");
        startActivity(intent);
    }

    public void sort(View v) {
        Intent intent = new Intent(this, SortActivity.class);
        intent.putParcelableArrayListExtra("goods", page.getGoods());
        intent.putParcelableArrayListExtra("brands", page.getBrands());
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 200) {
                // A result of 200 without an intent does nothing, because the flags cannot be
                // read.
                if (data == null) return;
                boolean goodSort = data.getBooleanExtra("goodSort", false);
                boolean brandSort = data.getBooleanExtra("brandSort", false);
                // Both flags can be true, and then refreshGoods runs before refreshBrands.
                if (goodSort) {
                    page.refreshGoods();
                }
                if (brandSort) {
                    page.refreshBrands();
                }
            }
        }
    }

}
