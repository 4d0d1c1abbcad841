/*
 * A launch screen waits 3 seconds, then shows a two-page guide on first launch or routes the user
 * on based on the stored shop. navigateNext opens registration when a stored shop has no store
 * name, the main screen when it has one, and login when no shop is stored, then finishes.
 * SplashPagerAdapter serves the guide pages from the three guide arrays. Both guide buttons mark
 * the launch as done.
 */
package com.ralvivex.huita.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;
import com.utopia.library.ui.viewpagerindicator.CirclePageIndicator;

public class SplashActivity extends FragmentActivity{

	LinearLayout guideLayout;
	private CirclePageIndicator indicator;
	private ViewPager viewPager;
	
	private TextView startButton;
	private SplashPagerAdapter pagerAdapter;
	private TextView skipButton;
	
	/**
	 * This array is index-aligned with guideTitles and guideSubtitles. The adapter takes its page
	 * count from this array, so the other two must be at least as long.
	 */
	int[] guideImages = new int[]{R.drawable.guide_2, R.drawable.guide_1};
	
	String[] guideTitles = new String[]{"免费开店","悦购"};
	
	String[] guideSubtitles = new String[]{"越努力越幸福","汇聚你我她"};
	
	/**
	 * The handler is created on the main thread, so the delayed Runnable runs there and may touch
	 * views.
	 */
	Handler handler = new Handler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.main_layout);
        
        mainLayout.setVisibility(View.VISIBLE);
        
        // The flag is read once, before the delay, so a change during the 3000 ms wait is not
        // seen.
        final boolean firstLaunch = ShopPrefs.isFirstLaunch(this);
        // After 3000 ms (3 s) the splash either shows the guide pages or routes straight on.
        // A splash closed before then removes the task in onDestroy.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(firstLaunch)
					showGuide();
				else 
					navigateNext();
			}
		}, 3000);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message, so the delayed routing does not
		// run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b_2.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b_2.b(this);
	}
	
	void navigateNext()
	{
		Shop shop = ShopPrefs.loadShop(this);
		if(shop != null)
		{
			if(shop.getStore_name()==null)
			{
				Events.startRegActivity(SplashActivity.this);
			}else {
				Events.startMainActivity(SplashActivity.this);
			}
			
			
		}
		else {
			Events.startLoginActivity(SplashActivity.this);
		}
		// Finishing takes the splash off the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
	
	
	void showGuide()
	{
		AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		
		// The guide layout, indicator and pager become visible only in this method.
		guideLayout = (LinearLayout)findViewById(R.id.guide_layout);
		guideLayout.setVisibility(View.VISIBLE);
		
		startButton = (TextView)findViewById(R.id.start_button);
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any stored shop is cleared before registration starts, so registration begins
				// with no old shop.
				ShopPrefs.clearShop(SplashActivity.this);
				Events.startRegActivity(SplashActivity.this);
				ShopPrefs.markLaunched(SplashActivity.this);
				finish();
			}
		});
		
		skipButton = (TextView)findViewById(R.id.skip_button);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the start button, skip keeps the stored shop and routes the same way as
				// after the delay. finish inside navigateNext only schedules the close, so
				// markLaunched still runs.
				navigateNext();
				ShopPrefs.markLaunched(SplashActivity.this);
			}
		});
		
		
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		
		viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setVisibility(View.VISIBLE);
		
		pagerAdapter = new SplashPagerAdapter(this);
		
		viewPager.setAdapter(pagerAdapter);
		
		indicator.setViewPager(viewPager);

		// Every callback here is empty, so page changes trigger nothing beyond the indicator's own
		// update.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
}
