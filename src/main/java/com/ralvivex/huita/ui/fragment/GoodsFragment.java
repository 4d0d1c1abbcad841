/*
 * The fragment lists the goods of one brand in pages of 10 and routes clicks on a good.
 * onCreateView reads the brand and manager flag from the arguments and titles the bar with the
 * brand name. initData shows the brand banner and starts a refresh. onEvent ignores any GoodsEvent
 * whose tabPosition differs from this fragment's. page and refreshing work together: refreshing
 * requests page 1 and clears the list on arrival, and each arrival advances page.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.GoodsListPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsFragment extends BaseFragment<GoodsListPage> {

	boolean refreshing = false;
	int page = 1;
	Brand brand;
	List<Good> goods = new ArrayList<Good>();
	/**
	 * tabPosition is -1 and this class never changes it, so only events tagged -1 are handled.
	 */
	int tabPosition = -1;
	boolean manager = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Bundle bundle = getArguments();

		if(bundle != null)
		{
			brand = bundle.getParcelable("brand");
			manager = bundle.getBoolean("manager");

			((BaseActivity) getActivity()).setTitleBar(brand.getBrand_name(), R.color.material_red_500, R.drawable.ic_action_left, R.color.material_white);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected Class getViewClass() {
		return com.ralvivex.huita.ui.account.GoodsView.class;
	}

	@Override
	public int getTitleRes() {
		return 0;
	}

	@Override
	public void refresh() {
		progressLayout.showLoading();
		loadGoods();
	}

	private void loadGoods() {
		// For example, after a refresh has loaded page 1, page is 2 and refreshing is false, so
		// load-more sends page 2.
		int currentPage = page;
		if (refreshing)
			currentPage = 1;

		Map<String, String> params = new HashMap<String, String>();
		params.put("brand_id", brand.getBrand_id());
		params.put("page", currentPage + "");
		params.put("store_id", HTApplication.getStoreId(getActivity()) + "");
		params.put("pageItems", "10");

		SignUtils.fillParams("goodsofbrand", params);

		Observable<GoodsEvent> observable = ApiClient.getService()
				.getGoodsOfBrand(params);

		subscriptions
				.add(observable
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								Events.tabPositionAction(tabPosition),
								Events.errorTabAction(new GoodsEvent(),
										tabPosition)));
	}

	public void onEvent(GoodsEvent event) {

		 if (event.tabPosition == tabPosition) {
			switch (event.eventType) {
			// Type 1 shares the good, 3 opens it in a web page, and 2 opens the goods detail
			// screen.
			case 1:
				this.popupWindow = new SharePopupWindow(getActivity(), event.good);
				this.showPopup();
				break;

			case 3:

				 Intent intent = Events.createCommonIntent(getActivity(), FragmentFactory.WEB_TAG);
				 intent.putExtra("good", event.good);
				 intent.putExtra("url", "http://www.shop.example/mall/mobile/goods.php?type=danpin&app=1&store_id=");
				 startActivity(intent);
				break;
			case 2:

				Intent paperWorkIntent = Events.createCommonIntent(getActivity(),
						FragmentFactory.GOODS_DETAIL_TAG);
				paperWorkIntent.putExtra("good", event.good);
				startActivity(paperWorkIntent);
				break;
			case 1000: // reload
				refreshing = true;
				loadGoods();
				break;

			case 1001: // load more
				refreshing = false;
				loadGoods();
				break;
			case 1003: // loaded

				viewer.complete();
				
				ErrorHandler.showEventError(event, getActivity());

				onGoodsLoaded(event);
				break;

			case 1004: // load failed
				viewer.complete();
				// Unlike BrandFragment, a failure here always shows the error screen, and the
				// viewer is passed along.
				ErrorHandler.handleLoadError(progressLayout, retryListener,
						getActivity(), viewer);
				break;
			}
		}
	}

	public void onGoodsLoaded(GoodsEvent event) {
		List<Good> goodsList = event.getGoods();

		if (refreshing) {
			this.goods.clear();

			page = 1;
		}

		page++;

		if (goodsList != null && goodsList.size() > 0)
			this.goods.addAll(goodsList);

		// An empty list after merging shows the network-error screen with retry, even when the
		// request itself succeeded.
		if (this.goods.size() == 0) {
			ErrorHandler.showNetworkError(progressLayout, retryListener,
					getActivity());
		} else {
			progressLayout.showContent();
			viewer.showGoods(this.goods,
					event.getGoods_count());
		}
	}

	@Override
	protected void initData() {
		refreshing = true;
		// This runs before refresh, so the banner shows while the goods load.
		viewer.showStatus(brand.getBrand_banner(), manager);
		refresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home finishes the host activity, and the item still goes on to super.
			getActivity().finish();
			break;
		// This shares the brand as a whole, not a single good.
		case R.id.action_share:
			this.popupWindow = new SharePopupWindow(getActivity(), brand);
			this.showPopup();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The menu is inflated into the host's menu, and action_share is handled in
		// onOptionsItemSelected.
		inflater.inflate(R.menu.shop_category, menu);
	}
}
