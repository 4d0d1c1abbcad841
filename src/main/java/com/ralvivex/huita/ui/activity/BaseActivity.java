/*
 * An abstract activity builds its screen from a page object. onCreate stores the display size in
 * static fields, creates the class returned by getViewClass, inflates it, sets its view as content
 * and then calls onViewReady. If the page reports keepAlive, the activity is an EventBus
 * subscriber from onCreate until onDestroy. Toolbar setup runs through setToolbar, initTitle and
 * setupActionBar. showDialog and dismissDialog hold at most one loading dialog at a time.
 */
package com.ralvivex.huita.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.BaseEvent;
import com.ralvivex.huita.ui.base.BasePage;
import com.ralvivex.huita.ui.widget.LoadingDialog;
import com.ralvivex.huita.ui.widget.SharePopupWindow;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity<V extends BasePage>  extends com.utopia.library.ui.base.BaseActivity{

	/**
	 * These fields are static, so all instances share them. Each onCreate overwrites them with the
	 * current display's pixel size; for example, a 1080 by 1920 portrait screen stores 1080 and
	 * 1920.
	 */
	public static  int screenWidth;
	public static  int screenHeight;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * page stays null unless getViewClass returns a class and creating it succeeds.
	 */
	V page ;
	boolean keepAlive = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Any exception while the page is built is printed and swallowed. The activity still goes
		// on to toolbar setup, possibly without a content view.
		try {
			if(this.getViewClass() != null)
			{
				
				// newInstance needs V to have an accessible no-argument constructor; otherwise the
				// exception lands in the catch blocks below.
				page = this.getViewClass().newInstance();
				
				page.inflateView(getLayoutInflater(), null);
				
				setContentView(page.getView());
				
				keepAlive = page.isKeepAlive();
				
				// keepAlive activities are registered on the EventBus here. onResume repeats that only
				// while it is not registered, and onDestroy unregisters it whenever it is.
				if(keepAlive)
				{
					EventBus.getDefault().register(this);
				}
				
				onViewReady();
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// If a toolbar already exists, setToolbar runs initTitle, which installs it as the support
		// action bar.
		if(this.toolbar != null)
			setToolbar(this.toolbar);
	}

	
	
	@Override
	public void onResume() {
		super.onResume();

		// The isRegistered check keeps this from repeating the registration that onCreate already
		// made.
		if(!EventBus.getDefault().isRegistered(this) && keepAlive)
		{
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This unregisters the activity whenever it is registered, whichever method registered it.
		if(EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
	}
	
	
	/**
	 * Returning null skips page creation, which also means no content view, no EventBus
	 * registration and no onViewReady call.
	 */
	abstract protected Class<V> getViewClass() ;
	
	@Override
	public Fragment createFragment() {
		return null;
	}

	@Override
	public String getFragmentTag() {
		return this.getClass().getSimpleName();
	}

	@Override
	public int getTintColor() {
		return R.color.material_blue_500;
	}


	/**
	 * Returning 0 means no title, and initTitle then leaves titleView's text unchanged.
	 */
	public abstract int getTitleRes() ;
	
	public void setToolbar(Toolbar toolbar)
	{
		this.toolbar = toolbar;
		initTitle();
	}
	
	/**
	 * The message and event are used only when the dialog is first created. A later call while a
	 * dialog is held shows it again with the old message and event.
	 */
	public void showDialog(String message, BaseEvent event)
	{
		if(loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this, message, event);
		}
		loadingDialog.show();
	}
	public void dismissDialog()
	{
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
			// Clearing the field lets the next showDialog build a new dialog with its own message.
			loadingDialog = null;
		}
	}

	/**
	 * toolbar must be non-null here. Its own title is blanked so that only titleView shows text.
	 */
	public void initTitle()
	{
		
		toolbar.setTitle("");
		
		if(titleView != null)
		{
			if(this.getTitleRes() != 0)
				titleView.setText(this.getTitleRes());
			
			titleView.setVisibility(View.VISIBLE);
		}
		
		setupActionBar();
	}
	
	/**
	 * toolbarRes is a background resource, navigationRes is an icon, and titleRes is a color
	 * resource, not a string. For example, AboutFragment passes a red color, a left-arrow drawable
	 * and white.
	 */
	public void setTitleBar(String title,int toolbarRes, int navigationRes, int titleRes)
	{
		if(titleView != null)
		{
			titleView.setText(title);
			titleView.setTextColor(getResources().getColor(titleRes));
			titleView.setVisibility(View.VISIBLE);
		}
		
		if(toolbar != null)
		{
			
			toolbar.setBackgroundResource(toolbarRes);
			toolbar.setNavigationIcon(navigationRes);
			setupActionBar();
		}
	}
	/**
	 * Enabling home-as-up makes the navigation icon deliver android.R.id.home to
	 * onOptionsItemSelected.
	 */
	public void setupActionBar()
	{
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * This hook runs once, after the page view is set and any EventBus registration is done. By
	 * default it does nothing.
	 */
	public void onViewReady()
	{
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// Home/up finishes the activity instead of navigating to a parent.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void exit(View view)
	{
		finish();
	}
	
	SharePopupWindow sharePopup;
	
	/**
	 * Nothing happens while sharePopup is null. After the popup shows at bottom center, the whole
	 * window is dimmed to alpha 0.7, and this class never restores that alpha.
	 */
	public void showSharePopWindow(View parent)
	{
		if(sharePopup != null)
		{
			sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			//设置透明度
			WindowManager.LayoutParams params=getWindow().getAttributes();
			params.alpha=0.7f;
			getWindow().setAttributes(params);
		}
	}
	
}
