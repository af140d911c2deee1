/*
 * Returns true for every group, so ExpandableListView skips its default toggle, and tapping an
 * area header neither collapses nor expands it.
 */
package com.torlemex.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Group clicks are consumed, so the area groups stay expanded. */
final class HotlistGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final CinemaListFromHotlist hotlist;

	HotlistGroupClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
