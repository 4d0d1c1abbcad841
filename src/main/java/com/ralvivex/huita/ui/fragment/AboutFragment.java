/*
 * The fragment shows the about text. Once the activity exists, it sets a red title bar with a
 * white title and a back icon. initData calls refresh, which requests the about content on an IO
 * thread and delivers results on the main thread. onEvent shows the content on 1003 or the
 * load-error screen on 1004.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;

import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.AboutEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.StringPage;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutFragment extends BaseFragment<StringPage> {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((BaseActivity)getActivity()).setTitleBar(getString(this.getTitleRes()), R.color.material_red_500, R.drawable.ic_action_left, R.color.material_white);
	}

	@Override
	protected Class getViewClass() {
		return com.ralvivex.huita.ui.account.AboutFragment.class;
	}

	@Override
	public int getTitleRes() {
		return R.string.about_label;
	}

	@Override
	protected void initData() {
		refresh();
	}

	@Override
	public void refresh() {
		loadAbout();
	}

	private void loadAbout() {
		
		Observable<AboutEvent> observable = ApiClient.getService().getAbout(SignUtils.buildParams("about"));
		
		subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Events.defaultEventAction(), Events.errorEventAction(new AboutEvent())));
	}
	
	public void onEvent(AboutEvent event) {
		// Event types other than 1003 and 1004 are ignored.
		switch (event.eventType) {
			case 1003: // loaded
				viewer.showMessage(event.getContent());
				break;
			case 1004: // load failed
				ErrorHandler.handleLoadError(progressLayout, null, getActivity(), null);
				break;
		}
	}
}
