/*
 * Hosts a web view that loads the url and optional good taken from the arguments. The title, and
 * whether a share menu appears, depend on which url was passed. Back presses walk the web history
 * first, and the web view is destroyed along with the fragment.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.account.WebViewFragment;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.WebPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;

public class WebFragment extends BaseFragment<WebPage> {

    String url;
    Good good;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            // The activity's title is initialised only when arguments are present.
            good = args.getParcelable("good");
            ((BaseActivity) getActivity()).initTitle();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return WebViewFragment.class;
    }

    @Override
    public int getTitleRes() {
        // A null url or the mall home url gives R.string.mall. Any other url, including the goods
        // url from SubjectDetailFragment, gives R.string.goods_detail.
        return url != null
                && !url.equals("http://www.shop.example/mall/mobile/?app=1&store_id=")
                ? R.string.goods_detail
                : R.string.mall;
    }

    @Override
    protected void initData() {
        viewer.loadUrl(url, good);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true when the web view consumed the back press by going back one page; false
        // leaves the press to the host.
        boolean canGoBack = viewer.getWebView().canGoBack();
        if (canGoBack) {
            viewer.getWebView().goBack();
        }
        return canGoBack;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The share menu appears only when the url equals the goods detail url exactly.
        if (url != null && url.equals("http://www.shop.example/mall/mobile/goods.php?type=danpin&app=1&store_id=")) {
            inflater.inflate(R.menu.web_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.menu_share:
                // good comes from the arguments and is passed as is, so it is null if none was
                // given.
                popupWindow = new SharePopupWindow(getActivity(), good);
                showPopupWindow(viewer.getView());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy so its resources are released along with
        // the fragment.
        viewer.getWebView().destroy();
    }
}
