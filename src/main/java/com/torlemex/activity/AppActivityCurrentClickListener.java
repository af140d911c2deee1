/*
 * Switches AppActivity to the web-page tab: it sets useWebView, marks the left button as chosen,
 * hides the list and the error panel, then calls showWebView.
 */
package com.torlemex.activity;

import android.graphics.Color;
import android.view.View;

import com.torlemex.R;

/**
 * The "hot activity" tab: the web page of the current activity.
 */
final class AppActivityCurrentClickListener implements View.OnClickListener {
	final AppActivity activity;

	AppActivityCurrentClickListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// AppActivityWebViewClient reads this flag and reveals the finished page only while it is
		// true.
		activity.useWebView = true;
		activity.todayLayout.setBackgroundResource(R.drawable.btn_1001);
		activity.btnCurrent.setTextColor(Color.BLACK);
		activity.btnFuture.setTextColor(Color.GRAY);
		activity.listView.setVisibility(View.GONE);
		activity.networkLayout.setVisibility(View.GONE);
		activity.showWebView();
	}
}
