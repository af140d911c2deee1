/*
 * Switches AppActivity to the list tab: it clears useWebView, marks the right button as chosen,
 * hides the web view, loading and error panels, shows the list and calls showListView.
 */
package com.torlemex.activity;

import android.graphics.Color;
import android.view.View;

import com.torlemex.R;

/**
 * The "activity list" tab: the list of all activities.
 */
final class AppActivityFutureClickListener implements View.OnClickListener {
	final AppActivity activity;

	AppActivityFutureClickListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clearing the flag first stops AppActivityWebViewClient from revealing the page if a load
		// still running finishes after this switch.
		activity.useWebView = false;
		activity.todayLayout.setBackgroundResource(R.drawable.btn_1002);
		activity.btnCurrent.setTextColor(Color.GRAY);
		activity.btnFuture.setTextColor(Color.BLACK);
		activity.wapView.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.networkLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.showListView();
	}
}
