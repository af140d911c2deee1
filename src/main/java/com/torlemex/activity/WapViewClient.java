/*
 * Dismisses the hosting WapViewActiviy's loading dialog each time the web view finishes a page.
 * The null and isShowing checks make later page finishes, after the dialog is gone, do nothing.
 */
package com.torlemex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the payment pages in the view and closes the loading dialog once a page is shown. */
final class WapViewClient extends WebViewClient {
	final WapViewActiviy activity;

	WapViewClient(WapViewActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
