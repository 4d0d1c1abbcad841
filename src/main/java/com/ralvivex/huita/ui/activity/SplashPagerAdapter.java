/*
 * The adapter supplies the splash guide pages. Each page inflates splash_guide_layout and fills an
 * image, title and subtitle from the activity's arrays at that position. The inflated view itself
 * is the page key: it is added on instantiation and removed on destroy.
 */
package com.ralvivex.huita.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivex.huita.R;

public class SplashPagerAdapter extends PagerAdapter{

	final SplashActivity activity;
	
	public SplashPagerAdapter(SplashActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.guideImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater=LayoutInflater.from(container.getContext());
		
		// The view is inflated detached so that addView attaches it once and inflate returns the
		// page rather than the container.
		View pageView = inflater.inflate(R.layout.splash_guide_layout, container, false);

		ImageView imageView = (ImageView)pageView.findViewById(R.id.imageview);

		TextView title = (TextView)pageView.findViewById(R.id.title_text);
		TextView subtitle = (TextView)pageView.findViewById(R.id.sub_text);
		
		// For example, position 1 shows guide_1 with the second title and subtitle.
		imageView.setImageResource(activity.guideImages[position]);
		
		title.setText(activity.guideTitles[position]);
		subtitle.setText(activity.guideSubtitles[position]);
		
		
		container.addView(pageView);
		
		return pageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
}
