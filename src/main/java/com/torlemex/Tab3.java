/*
 * Shows the movie trailer list with two tabs: the current button requests trailer type "2" and the
 * future button requests type "1" from TrailerListRequest. Each load hides the list, restyles the
 * tab buttons and sends the request. onSuccess then binds the shared TrailerListRequest.trailers
 * list through one lazily created TrailerAdapter, or shows the retry layout when there is no
 * network.
 */
package com.torlemex;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.adapter.TrailerAdapter;
import com.torlemex.image.ImageLoader;
import com.torlemex.net.request.TrailerListRequest;

public class Tab3 extends NetworkActiviy {

	LinearLayout listLayout;
	private ListView trailerList;
	TrailerListRequest trailerRequest;
	TrailerAdapter trailerAdapter;
	private Drawable defaultPoster;
	private ImageLoader trailerCache;
	LinearLayout todayLayout;
	Button currentButton;
	Button futureButton;
	LinearLayout networkLayout;
	private ImageView networkImage;
	private TextView networkText, networkTip;

	/** 即将上映类型，热映类型 */
	String trailerType;

	@Override
	protected final void onSuccess() {
		// A success reported without network still shows the retry layout instead of the list.
		if (!hasNetwork) {
			listLayout.setVisibility(View.GONE);
			showNetworkError(networkLayout, networkImage, networkText, networkTip);
		} else {
			networkLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);

			// The adapter is created once over the shared trailers list and reused by later loads.
			// Setting it on the list again makes the view reload its rows.
			if (trailerAdapter == null) {
				trailerAdapter = new TrailerAdapter(this, TrailerListRequest.trailers, defaultPoster, trailerList);
			}
			// Kept so that onPause can clear its memory cache.
			trailerCache = trailerAdapter.getImageLoader();
			trailerList.setAdapter(trailerAdapter);
			trailerList.setOnScrollListener(scrollListener);
		}
		
		super.onSuccess();
	}

	@Override
	protected final void onFailure() {
		super.onFailure();
		listLayout.setVisibility(View.GONE);
		showNetworkError(networkLayout, networkImage, networkText, networkTip);
	}

	@Override
	public void onBackPressed() {
		handleBackPressed(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trailer);
		listLayout = (LinearLayout) findViewById(R.id.ll_list);
		trailerList = (ListView) findViewById(R.id.listtrailer);
		todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
		currentButton = (Button) findViewById(R.id.btn_current);
		futureButton = (Button) findViewById(R.id.btn_future);
		defaultPoster = getResources().getDrawable(R.drawable.trailerdefault);
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTip = (TextView) findViewById(R.id.network_tip);
		networkImage.setOnClickListener(new Tab3NetworkErrorRetryListener(this));
		currentButton.setOnClickListener(new Tab3CurrentTypeListener(this));
		futureButton.setOnClickListener(new Tab3FutureTypeListener(this));
		trailerList.setOnItemClickListener(new Tab3ItemClickListener(this));
		isRequesting = true;
		loadTrailers();
	}

	final void loadTrailers() {
		currentButton.setTextColor(Color.BLACK);
		futureButton.setTextColor(Color.GRAY);
		todayLayout.setBackgroundResource(R.drawable.btn_1001);
		// INVISIBLE keeps the list's space in the layout until onSuccess shows it.
		listLayout.setVisibility(View.INVISIBLE);
		isRequesting = true;
		// Type "2" goes with the current button highlighted and btn_1001; loadFutureTrailers uses
		// "1" with btn_1002.
		trailerType = "2";
		trailerRequest = new TrailerListRequest(trailerType);
		sendRequest(trailerRequest);
	}

	/** 切换到另一类预告片并发起请求 */
	static void loadFutureTrailers(Tab3 tab) {
		tab.currentButton.setTextColor(Color.GRAY);
		tab.futureButton.setTextColor(Color.BLACK);
		tab.todayLayout.setBackgroundResource(R.drawable.btn_1002);
		tab.listLayout.setVisibility(View.INVISIBLE);
		// isRequesting is assigned from a static method, so it is a static field inherited from
		// NetworkActiviy and shared by Tab1, Tab2 and Tab3.
		isRequesting = true;
		tab.trailerType = "1";
		tab.trailerRequest = new TrailerListRequest(tab.trailerType);
		tab.sendRequest(tab.trailerRequest);
	}

	/**
	 * Built at construction and attached in onSuccess each time a list is shown.
	 */
	AbsListView.OnScrollListener scrollListener = new Tab3ScrollListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// trailerCache stays null until the first successful load with network.
		if (trailerCache != null) {
			trailerCache.clearMemoryCache();
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Trackball events are consumed and never reach the list.
		return true;
	}
}
