/*
 * Shows the current city's activity content, either as a web page loaded from a detail URL or as a
 * list. onCreate wires the views and ends by calling loadActivities, which sends an
 * ActivityListTask. onSuccess then shows the web page, the list or the no-network panel, depending
 * on resultOk, useWebView and whether a detail URL came back. activityRequest marks a pending
 * request: both callbacks act only while it is non-null and then clear it. Results are read from
 * static fields of ActivityListTask (detailUrl, activities), not from the request object.
 */
package com.torlemex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.adapter.ActivityListAdapter;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.ActivityListTask;
import com.torlemex.util.AppUtil;
import com.torlemex.widget.MyListView;


public class AppActivity extends NetworkActiviy
{
	LinearLayout todayLayout;
	Button btnCurrent, btnFuture;

	/** 无网络 */

	LinearLayout networkLayout;
	ImageView networkImage;
	TextView networkText, networkTip;

	MyListView listView;
	RelativeLayout loadingLayout;
	boolean useWebView;
	WebView wapView;

	private ActivityListAdapter adapter;
	private Drawable defaultDrawable;

	/**
	 * Each call replaces activityRequest with a new task built from the current area's city id.
	 * The error panel is hidden first so that a retry does not leave an old message on screen.
	 */
	final void loadActivities()
	{
		networkLayout.setVisibility(View.GONE);
		activityRequest = new ActivityListTask(AppUtil.currentArea.getCityId());
		// The flag is static, so it stays false for every later ActivityListTask, whichever screen
		// sends it.
		ActivityListTask.strictParsing = false;
		sendRequest(activityRequest);
	}

	@Override
	protected void onPause()
	{
		isPaused = true;
		// The loading indicator is dismissed before the activity leaves the foreground, so it does
		// not linger over the paused screen.
		hideLoading();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		isPaused = false;
		// Platform notifications are re-enabled on every resume and showWebView, and disabled only
		// in onDestroy.
		WebView.enablePlatformNotifications();
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_leying_activity);
		// 无网络
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTip = (TextView) findViewById(R.id.network_tip);

		networkImage.setOnClickListener(new AppActivityRetryListener(this));

		// The first load takes the web branch; the two tab buttons switch the flag later.
		useWebView = true;

		listView = (MyListView) findViewById(R.id.listView);
		listView.setDivider(null);
		// This placeholder drawable is handed to every list adapter that showListView builds.
		defaultDrawable = getResources().getDrawable(
				R.drawable.default_activity);

		wapView = (WebView) findViewById(R.id.wapView);
		WebSettings webSettings = wapView.getSettings();
		// 不保存密码
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		// 支持JS脚本
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		wapView.setWebViewClient(new AppActivityWebViewClient(this));

		todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_lay);

		btnCurrent = (Button) findViewById(R.id.btn_current);
		btnFuture = (Button) findViewById(R.id.btn_future);
		btnCurrent.setText(getString(R.string.hot_activity));
		btnFuture.setText(getString(R.string.list_activity));
		// Both content views start hidden, and no result has arrived yet to choose between them.
		listView.setVisibility(View.GONE);
		wapView.setVisibility(View.GONE);
		btnCurrent.setOnClickListener(new AppActivityCurrentClickListener(this));
		btnFuture.setOnClickListener(new AppActivityFutureClickListener(this));

		listView.setOnItemClickListener(new AppActivityItemClickListener(this));
		listView.setOnRefreshListener(new AppActivityRefreshListener(this));

		// Called last so that every view field is assigned before a callback can touch it.
		loadActivities();
	}

	@Override
	public void onBackPressed()
	{
		handleBackPressed(AppActivity.this);
	}

	/**
	 * Shows the loading panel while the URL loads. A null or empty detailUrl instead gets the same
	 * empty-result message and error panel that onSuccess uses.
	 */
	final void showWebView()
	{
		loadingLayout.setVisibility(View.VISIBLE);
		WebView.enablePlatformNotifications();
		if (ActivityListTask.detailUrl != null
				&& ActivityListTask.detailUrl.length() > 0)
		{
			wapView.loadUrl(ActivityListTask.detailUrl);
		}
		else
		{
			loadingLayout.setVisibility(View.GONE);
			wapView.setVisibility(View.GONE);
			NetworkRequest.errorMessage = "暂无最新活动信息，敬请期待~";
			showNetworkError(networkLayout, networkImage, networkText, networkTip);
		}
	}

	/**
	 * Builds a new adapter over the static activities list on each call, then ends the list's
	 * refresh state so a pull-to-refresh finishes too.
	 */
	final void showListView()
	{
		adapter = new ActivityListAdapter(AppActivity.this, ActivityListTask.activities,
				defaultDrawable);
		listView.setListAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	@Override
	public final void onSuccess()
	{
		// A null activityRequest means no loadActivities request is pending, so the only thing
		// done is hiding the loading indicator.
		if (activityRequest != null)
		{
			if (!resultOk)
			{
				loadingLayout.setVisibility(View.GONE);
				wapView.setVisibility(View.GONE);
				showNetworkError(networkLayout, networkImage, networkText, networkTip);
			}
			else
			{
				networkLayout.setVisibility(View.GONE);

				if (useWebView)
				{
					// A missing or empty detail URL counts as "no current activities", not as a
					// network failure.
					if (ActivityListTask.detailUrl == null
							|| ActivityListTask.detailUrl.length() == 0)
					{

						loadingLayout.setVisibility(View.GONE);
						wapView.setVisibility(View.GONE);
						NetworkRequest.errorMessage = "暂无最新活动信息，敬请期待~";
						showNetworkError(networkLayout, networkImage, networkText, networkTip);
					}
					else
					{
						showWebView();
					}
				}
				else
				{
					showListView();
				}
			}
			// Cleared so that a repeated callback without a new loadActivities call is ignored.
			activityRequest = null;
		}
		hideLoading();
	}

	@Override
	protected final void onFailure()
	{
		if (activityRequest != null)
		{
			// The panel shows whatever NetworkRequest.errorMessage currently holds.
			showNetworkError(networkLayout, networkImage, networkText, networkTip);

			activityRequest = null;
		}
		super.onFailure();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the enablePlatformNotifications calls in onResume and showWebView.
		WebView.disablePlatformNotifications();
	}

	private ActivityListTask activityRequest;

}
