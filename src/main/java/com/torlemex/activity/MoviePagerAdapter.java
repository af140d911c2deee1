/*
 * Serves a fixed list of page views to a ViewPager. Each view is its own page key, so
 * instantiateItem adds and returns the view and isViewFromObject compares by identity.
 */
package com.torlemex.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/** The pages of AllCinemas, in tab order. */
final class MoviePagerAdapter extends PagerAdapter {
	final AllCinemas owner;
	/**
	 * The list is kept as passed, not copied. Views are added and removed by position, so the list
	 * must not change while the pager uses it.
	 */
	private final List pages;

	MoviePagerAdapter(AllCinemas owner, List pages) {
		this.owner = owner;
		this.pages = pages;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
