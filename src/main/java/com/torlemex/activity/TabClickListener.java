/*
 * Each tab holds its fixed index, and a click moves the AllCinemas pager to that page, so tab
 * order must match page order.
 */
package com.torlemex.activity;

import android.view.View;

/** A tap on tab index shows page index. */
final class TabClickListener implements View.OnClickListener {
	final AllCinemas owner;
	final int index;

	TabClickListener(AllCinemas owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		owner.viewPager.setCurrentItem(index);
	}
}
