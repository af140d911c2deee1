/*
 * Updates Guide's dot indicators each time the ViewPager selects a page. A null entry in dotViews
 * marks a page with no dot.
 */
package com.torlemex.activity;

import android.support.v4.view.ViewPager;

import com.torlemex.R;

/**
 * The dot of the shown guide page is highlighted. The last page has no dot: swiping onto it ends
 * the guide, like a tap on the fourth page's image.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final Guide guide;

	GuidePageChangeListener(Guide guide) {
		this.guide = guide;
		// Called once from the constructor so that page 0's dot is set before any swipe, because
		// ViewPager does not report the first page as selected.
		onPageSelected(0);
	}

	@Override
	public final void onPageSelected(int position) {
		// A null slot ends the guide. For example, with dots for pages 0 to 3 and null at 4,
		// swiping to page 4 calls finishGuide and no dot changes.
		if (guide.dotViews[position] == null) {
			Guide.finishGuide(guide);
			return;
		}
		for (int i = 0; i < guide.dotViews.length; i++) {
			if (guide.dotViews[i] != null) {
				guide.dotViews[i].setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
