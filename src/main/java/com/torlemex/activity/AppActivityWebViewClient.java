/*
 * Drives AppActivity's loading, page and error panels from the WebView's load callbacks. The
 * failed flag carries an error from onReceivedError to onPageFinished of the same load.
 */
package com.torlemex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page once it has loaded, or the network error panel when it cannot be loaded.
 */
final class AppActivityWebViewClient extends WebViewClient {
	final AppActivity activity;
	/**
	 * Set by an error and cleared when a new page starts; because onPageFinished still runs after
	 * an error, this keeps the broken page hidden.
	 */
	private boolean failed;

	AppActivityWebViewClient(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		failed = false;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.loadingLayout.setVisibility(View.GONE);
		// Both checks are needed: either an error or a switch to the list tab in the meantime
		// keeps the page hidden.
		if (!failed && activity.useWebView) {
			activity.wapView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		failed = true;
		activity.wapView.setVisibility(View.GONE);
		activity.showNetworkError(activity.networkLayout, activity.networkImage, activity.networkText, activity.networkTip);
	}
}
