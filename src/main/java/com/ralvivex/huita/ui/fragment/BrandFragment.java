/*
 * The fragment lists brands for the current store and lets a brand be put up or taken off. The
 * list is either the paged public list or, for manager categories, the store's managed list.
 * onCreateView reads the category, and loadBrands sends a signed request on an IO thread.
 * BrandEvent results drive reload, load-more, merge and failure. page and refreshing are shared
 * state: refreshing forces page 1 and replaces the list when results arrive. A BrandUpEvent
 * response is re-posted as 1003, which flips the brand's is_up.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.event.BrandEvent;
import com.ralvivex.huita.event.BrandUpEvent;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.ui.base.BrandListPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrandFragment extends BaseFragment<BrandListPage> {

	/**
	 * page holds the next page to request, and onBrandsLoaded advances it after each arrival. A
	 * refresh leaves it at 2, so the next load-more asks for page 2.
	 */
	int page = 1;
	/**
	 * When true, the next request asks for page 1 and its results replace the list instead of
	 * being appended.
	 */
	boolean refreshing = false;
	Category category;
	/**
	 * initData sets this to the page view so that later onCreateView calls can return the same
	 * view with its loaded list.
	 */
	View cachedView;
	
	ArrayList<Brand> brands = new ArrayList<Brand>();

	public ArrayList<Brand> getBrands()
	{
		return brands;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		
		Bundle bundle = getArguments();
		// A cached view is reused only for non-manager categories, or when there are no
		// arguments at all.
		boolean reuseView = true;
		if (bundle != null) {
			
			category = bundle.getParcelable("category");
			// A "category" parcelable is required whenever arguments exist. Manager categories
			// always rebuild the view.
			reuseView = !category.manager;
		}
		
		if(cachedView != null && reuseView)
		{
			return cachedView;
		}
		else {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}
	
	@Override
	protected Class getViewClass() {
		return com.ralvivex.huita.ui.account.BrandView.class;
	}

	@Override
	public int getTitleRes() {
		return 0;
	}

	public void loadBrands() {

		// Manager requests send no page parameters, so currentPage only matters for the public
		// list.
		int currentPage = page;
		if (refreshing)
			currentPage = 1;

		Observable<BrandEvent> observable;

		Map<String, String> params = new HashMap<String, String>();
		params.put("store_id", HTApplication.getStoreId(getActivity()) + "");

		if (category.manager) {
			SignUtils.fillParams("brandmanage", params);

			observable = ApiClient.getService().getBrandManage(params);
		} else {
			SignUtils.fillParams("brands", params);

			params.put("page", currentPage + "");
			params.put("pageItems", "10");

			observable = ApiClient.getService().getBrands(params);
		}

		subscriptions
				.add(observable
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnNext(new Action1<BrandEvent>() {
							@Override
							public void call(BrandEvent event) {
								// This runs on the main thread before the subscribe action. Every
								// managed brand is marked up ("1"), so the viewer and the toggle
								// below treat it as currently up.
								if (category.manager
										&& event.getBrands() != null
										&& event.getBrands().size() > 0) {
									for (int i = 0; i < event.getBrands()
											.size(); i++) {
										event.getBrands().get(i).setIs_up("1");
									}
								}
							}
						})
						.subscribe(
								Events.defaultEventAction(),
								Events.errorEventAction(new BrandEvent())));
	}

	@Override
	public void refresh() {
		progressLayout.showLoading();
		loadBrands();
	}

	@Override
	protected void initData() {
		// Setting refreshing first makes the initial load request page 1 and replace any list.
		refreshing = true;
		// Caching the view here lets onCreateView reuse it for non-manager categories.
		this.cachedView = viewer.getView();
		viewer.setLoading(category.manager);
		refresh();
	}

	@Override
	public void onRefresh() {
		
		refreshing = true;
		loadBrands();
	}

	public void onEvent(final BrandEvent event) {
		switch (event.eventType) {
		// SHARE opens the share popup for the brand. TOGOODS opens the brand's goods with the brand and
		// the manager flag.
		case BrandEvent.SHARE:
			this.popupWindow = new SharePopupWindow(
					getActivity(), event.brand);
			this.showPopup();
			break;

		case BrandEvent.TOGOODS:
			Intent intent = Events.createCommonIntent(getActivity(),
					FragmentFactory.GOODS_TAG);
			intent.putExtra("brand", event.brand);
			intent.putExtra("manager", category.manager);
			startActivity(intent);
			break;
		case 1000: // reload
			refreshing = true;
			loadBrands();
			break;

		case 1001: // load more
			refreshing = false;
			loadBrands();
			break;
		case 1003: // loaded

			viewer.complete();

			// Any error carried by a successful response is shown before the brands are merged.
			ErrorHandler.showEventError(event, getActivity());

			onBrandsLoaded(event);
			break;

		case 1004: // load failed
			viewer.complete();
			// A failure on the public list keeps the content shown and hides the viewer. Only the
			// manager list shows the error screen with retry.
			if(!category.manager) {
				progressLayout.showContent();
				viewer.onHide();
			}
			else {
				ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(), null);
			}
			break;
		}
	}
	
	public void onEvent(final BrandUpEvent event) {
		switch (event.eventType) {
		case BrandUpEvent.REQUEST_UP:
			
			final Brand brand = event.brand;
			
			// An is_up of "1" means the brand is up, so a click takes it off; any other value puts
			// it up.
			String is_up = brand.getIs_up();
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("store_id", HTApplication.getStoreId(getActivity()));
			params.put("brand_id", event.brand.getBrand_id() + "");

			Observable<BrandUpEvent> observable;
			
			if (is_up.equals("1")) {
				
				SignUtils.fillParams("brandoff", params);

				observable = ApiClient.getService().brandOff(params);
				
			} else { // ADD	
				
				SignUtils.fillParams("brandup", params);

				observable = ApiClient.getService().brandUp(params);
			}
			subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<BrandUpEvent>() {
								@Override
								public void call(BrandUpEvent e) {

									// A response is retagged 1003, given back the brand that was
									// clicked, and handed to EventBus.getDefault().post, which is handled in case
									// 1003 below.
									e.brand = brand;
									e.eventType = 1003;
									EventBus.getDefault().post(e);
								}
							},
							Events.errorEventAction(new BrandUpEvent())));
			
			break;
		case 1003:
			
			// "0000" is the success code. On success, "1" becomes "0" with the take-off message,
			// and any other value becomes "1" with the put-up message.
			if (event.errorCode.equals("0000")) {

				String msg = "上架成功";
				String newIsUp = "1";
				if (event.brand.getIs_up().equals("1")) {
					msg = "下架成功";
					newIsUp = "0";
				}
				Events.showToast(getActivity(), msg);
				event.brand.setIs_up(newIsUp);
				viewer.selectBrand(category.manager, event.brand);
			}else {
				ErrorHandler.showEventError(event, getActivity());
			}
			break;

		case 1004:
			// A failure shows only a network-error toast and leaves the brand unchanged.
			Events.showToastRes(getActivity(), R.string.network_error);
			break;
		}
	}

	public void onBrandsLoaded(BrandEvent event) {
		List<Brand> brandList = event.getBrands();

		// A refresh resets page to 1 before the increment, so the list is replaced and page ends
		// at 2.
		if (refreshing) {
			this.brands.clear();
			page = 1;
		}

		// page is incremented even when the arrival is empty, so a later load-more asks for the
		// page after it.
		page++;

		if (brandList != null && brandList.size() > 0)
			this.brands.addAll(brandList);

		// An empty list shows the network error with retry for the manager list, and shows the
		// empty content for the public list.
		if (this.brands.size() == 0) {
			if(category.manager)
				ErrorHandler.showNetworkError(progressLayout, retryListener,
						getActivity());
			else {
				progressLayout.showContent();
			}
		} else {
			progressLayout.showContent();
			viewer.showBrands(this.brands,
					event.getBrand_count());
		}
	}
}
