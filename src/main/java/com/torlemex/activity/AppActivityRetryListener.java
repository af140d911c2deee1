/*
 * Retry handler for the error image; it reruns loadActivities, the same reload that pulling the
 * list to refresh triggers.
 */
package com.torlemex.activity;

import android.view.View;

/**
 * Tap on the network error image: loads the activities again.
 */
final class AppActivityRetryListener implements View.OnClickListener {
	final AppActivity activity;

	AppActivityRetryListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadActivities();
	}
}
