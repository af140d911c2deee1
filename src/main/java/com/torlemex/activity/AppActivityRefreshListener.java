/*
 * Connects the pull gesture of MyListView to AppActivity.loadActivities; nothing else is done on
 * refresh.
 */
package com.torlemex.activity;

import com.torlemex.widget.MyListView;

/**
 * Pull to refresh on the activity list.
 */
final class AppActivityRefreshListener implements MyListView.OnRefreshListener {
	final AppActivity activity;

	AppActivityRefreshListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadActivities();
	}
}
