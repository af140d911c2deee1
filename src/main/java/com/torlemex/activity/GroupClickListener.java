/*
 * Returning true tells ExpandableListView the click was handled, so its default expand or collapse
 * never runs; groupPosition is ignored.
 */
package com.torlemex.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** City groups stay open: every group click is consumed. */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SelectCity city;

	GroupClickListener(SelectCity city) {
		this.city = city;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
