/*
 * Animates AllCinemas' bottom line from the previously selected tab to the newly selected one,
 * using currentIndex as the shared record of where the line sits.
 */
package com.torlemex.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/** Slides the indicator under the tab of the page shown. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AllCinemas owner;

	PageChangeListener(AllCinemas owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageSelected(int position) {
		// One tab is the indicator plus its offset on both sides.
		int step = owner.cursorOffset * 2 + owner.indicatorWidth;
		TranslateAnimation animation = new TranslateAnimation(step * owner.currentIndex, step * position, 0, 0);
		// Fill-after holds the line at its end point, because the view's own layout position never
		// moves.
		animation.setFillAfter(true);
		animation.setDuration(300);
		owner.bottomLine.startAnimation(animation);
		// Updated after the animation starts, so the next slide begins where this one ends.
		owner.currentIndex = position;
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
