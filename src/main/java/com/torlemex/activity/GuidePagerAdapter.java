/*
 * Pages the views held in Guide.guideViews into a ViewPager. Each position maps to the list entry
 * at that index. instantiateItem adds that view to the pager and returns it as the page key, and
 * destroyItem removes it again. isViewFromObject relies on the key being the view itself. Pager
 * state is neither saved nor restored.
 */
package com.torlemex.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torlemex.R;

/**
 * 引导页导航适配器
 * 
 */
final class GuidePagerAdapter extends PagerAdapter {

	final Guide guide;

	GuidePagerAdapter(Guide guide) {
		this.guide = guide;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) guide.guideViews.get(position));
	}

	@Override
	public final void finishUpdate(View container) {}

	@Override
	public final int getCount() {
		// The count is read from the guide's list on each call, so it follows any change to that
		// list.
		return guide.guideViews.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) guide.guideViews.get(position));
		// On every instantiation, whatever the position, this reaches index 3 and attaches a new
		// click listener to its guide4_img image, so guideViews needs at least four entries.
		View view = (View) guide.guideViews.get(3);
		ImageView imageView = (ImageView) view.findViewById(R.id.guide4_img);
		imageView.setOnClickListener(new GuideImageClickListener(this));
		return guide.guideViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {}
}
