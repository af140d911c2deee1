/*
 * Drives the home tab's startup request chain and shows the hot movie list as a poster gallery and
 * as a list. Each request records its step in pendingStep (0 version or app init, 7 device id, 3
 * city list, 2 activity list, 6 login, 5 hot list, -1 idle). onSuccess posts that code to
 * Tab1Handler, and the static helpers that take the tab send the next request and set the next
 * code. Hot movies, cities and the promotion URL live in static fields of the request classes, so
 * this activity reads and clears shared state. A failure resets the step to -1 and shows the retry
 * layout.
 */
package com.torlemex;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.torlemex.activity.SelectCity;
import com.torlemex.adapter.ItemListAdapter;
import com.torlemex.adapter.PosterGalleryAdapter;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.config.Logger;
import com.torlemex.config.ParseUtils;
import com.torlemex.config.ThemeConfig;
import com.torlemex.image.ImageLoader;
import com.torlemex.model.AppConfig;
import com.torlemex.model.MapArea;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.ActivityListTask;
import com.torlemex.net.request.AppInitRequest;
import com.torlemex.net.request.CityListLoader;
import com.torlemex.net.request.DeviceIdTask;
import com.torlemex.net.request.HotListRequest;
import com.torlemex.net.request.LoginRequest;
import com.torlemex.net.request.VersionUpdate;
import com.torlemex.util.AppUtil;
import com.torlemex.widget.HorizontalScrollBar;
import com.torlemex.widget.MovieShowGallery;

public class Tab1 extends NetworkActiviy {
	/** 当前选择状态 */
	static boolean isNowShowing = true;
	public static boolean dataLoaded = false;
	public static boolean mainLoaded = false;

	/** 当前正在执行的请求 */
	int pendingStep;
	/** 当前是否时列表视图模式 */
	boolean isListMode = false;

	LinearLayout networkLayout;
	ImageView networkImage;
	TextView networkText, networkTip;
	/** 城市按钮 */
	private Button selectCityButton;
	/** 宣传海报无图时的默认图片 */
	private Drawable defaultPoster;
	/** 海报缓存 */
	private ImageLoader galleryCache;

	private LinearLayout todayLayout;
	/** 切换按钮 */
	Button changeModeButton;
	/** 当日上映切换栏 */
	private Button currentButton;
	/** 即将上映切换栏 */
	private Button futureButton;
	
	/** 海报Gallery */
	MovieShowGallery gallery;
	
	ViewFlipper detailsFlipper;
	int detailIndex;
	/** 海报适配器 */
	private PosterGalleryAdapter galleryAdapter;
	/** 热映电影列表 */
	ListView hotlistView;
	ItemListAdapter listAdapter;

	/** 热映电影列表请求 */
	HotListRequest hotlistRequest;
	ActivityListTask activityListRequest;
	private DeviceIdTask deviceIdRequest;

	/**
	 * Cleared after the first mobile-network warning, so that dialog appears at most once per
	 * activity instance.
	 */
	private boolean showMobileWarning = true;
	public HorizontalScrollBar galleryScrollBar;
	private ImageView lightImage;
	
	@Override
	protected final void onSuccess() {
		// A hot list response on a mobile network asks once whether to switch to list mode. This
		// branch posts no step 5 message; the dialog's button listeners take over from here.
		if (pendingStep == 5) {
			Logger.logTagged("tab1", "requireInterfaceStep == Require_Hotlist");
			if (isMobileNetwork() && showMobileWarning) {
				showMobileWarning = false;
				new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("当前网络非WIFI，为了节省流量，建议您切换到列表模式查看影片~")
						.setPositiveButton("列表模式", new Tab1ShowNextDialogListener(this))
						.setNegativeButton("海报图模式", new Tab1RefreshDialogListener(this)).setCancelable(false).show();
			} else {
				Message message = handler.obtainMessage();
				message.what = 5;
				handler.sendMessage(message);
			}
		} else {
			// Every other step is forwarded unchanged as the message code; for example, a finished
			// city list request (step 3) posts what = 3.
			Message message = handler.obtainMessage();
			message.what = pendingStep;
			handler.sendMessage(message);
		}
	}

	@Override
	protected final void onFailure() {
		// Marks nothing pending, so onResume will not repost step 3 after an error.
		pendingStep = -1;
		detailsFlipper.setVisibility(View.GONE);
		showNetworkError(networkLayout, networkImage, networkText, networkTip);
		// Cancels any pending update prompt, because showHotlist prompts only while this flag is
		// true.
		AppUtil.isUpdateAvailable = false;
		super.onFailure();
	}

	/**
	 * Receives the step codes posted by onSuccess and onResume.
	 */
	Handler handler = new Tab1Handler(this);

	@Override
	public void onBackPressed() {
		handleBackPressed(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotlist);
		// 模式切换按钮
		changeModeButton = (Button) findViewById(R.id.change_mode);
		// 城市按钮
		selectCityButton = (Button) findViewById(R.id.cinemacard);
		// 当月上映按钮
		todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
		currentButton = (Button) findViewById(R.id.btn_current);
		futureButton = (Button) findViewById(R.id.btn_future);
		
		// 详细海报flipper
		detailsFlipper = (ViewFlipper) findViewById(R.id.flipper_details);
		// 海报Gallery
		galleryScrollBar = (HorizontalScrollBar) findViewById(R.id.scrollBar_gallery1);
		gallery = (MovieShowGallery) findViewById(R.id.gallery_flow);
		
		defaultPoster = getResources().getDrawable(R.drawable.hotdefault);
		hotlistView = (ListView) findViewById(R.id.hotlist_list);
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTip = (TextView) findViewById(R.id.network_tip);
		networkImage.setOnClickListener(new Tab1NetworkErrorRetryListener(this));
		
		lightImage = (ImageView) findViewById(R.id.img_light);
		if(ThemeConfig.brandId == 0){
			lightImage.setVisibility(View.GONE);
		}

		// 设置listener
		changeModeButton.setOnClickListener(new Tab1CinemaToggleListener(this));
		selectCityButton.setOnClickListener(new Tab1SelectCityListener(this));
		currentButton.setOnClickListener(new Tab1HotVipListener(this));
		futureButton.setOnClickListener(new Tab1HotModeListener(this));
		// Registers a default notification builder for push messages that uses the app's launcher
		// icon in the status bar.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder();
		builder.b();
		builder.c();
		builder.setStatusbarIcon(getApplicationInfo().icon);
		builder.a();
		PushManager.setDefaultNotificationBuilder(this, builder);
		// Area and booking state are rebuilt from preferences on every create and replace whatever
		// the static fields held.
		AppUtil.currentArea = new MapArea();
		// The stored city id and display name. Without saved prefs these are "499" and "北京市".
		AppUtil.currentArea.setCityId(MainActivity.preferences.getString("SHARE_CITY_ID", "499"));
		AppUtil.currentArea.setCityName(MainActivity.preferences.getString("SHARE_CITY_NAME", "北京市"));
		AppUtil.currentArea.setLng(MainActivity.preferences.getString("SHARE_LONGITUDE", ""));
		AppUtil.currentArea.setLat(MainActivity.preferences.getString("SHARE_LATITUDE", ""));
		BookingState.cinemaId = MainActivity.preferences.getString("SHARE_CINEMA_ID", "");
		BookingState.cinemaName = MainActivity.preferences.getString("SHARE_CINEMA_NAME", "");
		BookingState.cinemaPhone = MainActivity.preferences.getString("SHARE_CINEMA_PHONE", "");
		BookingState.cinemaAddress = MainActivity.preferences.getString("SHARE_CINEMA_ADDRESS", "");
		// The start chain loads now showing (step 2), also after an earlier home tab left upcoming.
		isNowShowing = true;

		// Without pushEnabled only the version request is sent. With it, a missing device id is fetched
		// first (step 7) if pushUserId is non-empty; otherwise startup goes straight to
		// loadAppInit.
		if (!ThemeConfig.pushEnabled) {
			pendingStep = 0;
			sendRequest(new VersionUpdate(NetworkRequest.version));
		} else {
			if (!ParseUtils.isNotEmpty(MainActivity.preferences.getString("SHARE_DEVICEID", ""))) {
				if (AppUtil.pushUserId != null && AppUtil.pushUserId.length() != 0) {
					pendingStep = 7;
					deviceIdRequest = new DeviceIdTask();
					sendRequest(deviceIdRequest);
				} else {
					loadAppInit();
				}
			} else {
				loadAppInit();
			}
		}
	}

	/**
	 * Uses step 0, like the version request. The request carries the saved device id and the
	 * suggest time, which is "0" when none was stored.
	 */
	final void loadAppInit() {
		pendingStep = 0;
		appInitRequest = new AppInitRequest(NetworkRequest.version, MainActivity.preferences.getString("SHARE_DEVICEID", ""), MainActivity.preferences.getString("SHARE_SUGGESTTIME", "0"));
		sendRequest(appInitRequest);
	}

	private AppInitRequest appInitRequest;

	/**
	 * showState "1" (upcoming) is sent when isNowShowing is false and "2" (now showing) when it is
	 * true.
	 */
	final void loadHotlist(String showState) {
		isRequesting = true;
		hotlistRequest = new HotListRequest(AppUtil.currentArea.getCityId(), "0", showState);
		sendRequest(hotlistRequest);
		// Step 5 makes onSuccess run the mobile-network check before the list is shown.
		pendingStep = 5;
		// The analytics label follows the same code: "2" records LYEventHotNow and any other value
		// records LYEventHotSoon.
		if (showState.equals("2")) {
			AppUtil.recordEvent(this, "LYEventHot", "LYEventHotNow");
		} else {
			AppUtil.recordEvent(this, "LYEventHot", "LYEventHotSoon");
		}
	}

	/**
	 * Creates the adapter once over the shared HotListRequest.hotMovies list. On every call it
	 * refreshes galleryCache from the adapter so onPause can free its memory, then notifies the
	 * adapter that the data changed.
	 */
	final PosterGalleryAdapter getGalleryAdapter() {
		if (galleryAdapter == null) {
			galleryAdapter = new PosterGalleryAdapter(this, defaultPoster, HotListRequest.hotMovies);
		}
		galleryCache = galleryAdapter.getImageLoader();
		galleryAdapter.notifyDataSetChanged();
		return galleryAdapter;
	}

	/**
	 * The first-start flag (default true) together with a live network selects the city list
	 * request as step 3. Otherwise the activity list for the current city is requested as step 2.
	 */
	final void loadStartupRequest() {
		/* 如果启动有网络，则更新城市列表 */
		if (MainActivity.preferences.getBoolean("SHARE_FIRST_START2.4.8", true) && hasNetwork) {
			isRequesting = true;
			sendRequest(new CityListLoader());
			pendingStep = 3;
		} else {
			activityListRequest = new ActivityListTask(AppUtil.currentArea.getCityId());
			ActivityListTask.strictParsing = true;
			sendRequest(activityListRequest);
			pendingStep = 2;
		}
	}

	/** 开启自动登录时发起登录请求，否则继续启动请求 */
	static void autoLogin(Tab1 tab) {
		// The username and the stored password, passed through AppUtil.decryptText, go into a
		// login request tracked as step 6. Without auto login the chain goes straight to
		// loadStartupRequest.
		if (MainActivity.preferences.getBoolean("LOGIN_AUTO", false)) {
			tab.sendRequest(new LoginRequest(MainActivity.preferences.getString("LOGIN_USERNAME", ""),
					AppUtil.decryptText(MainActivity.preferences.getString("LOGIN_PASSWORD", ""))));
			tab.pendingStep = 6;
		} else {
			tab.loadStartupRequest();
		}
	}

	/** 首次启动时先选择城市，否则请求活动列表 */
	static void selectCityOrLoadActivities(Tab1 tab) {
		// On first start the city picker opens and pendingStep is left as it was. If it is still
		// 3, the onResume that follows posts step 3 again.
		if (MainActivity.preferences.getBoolean("SHARE_FIRST_START2.4.8", true)) {
			Intent intent = new Intent();
			intent.setClass(tab, SelectCity.class);
			tab.startActivity(intent);
		} else {
			tab.activityListRequest = new ActivityListTask(AppUtil.currentArea.getCityId());
			ActivityListTask.strictParsing = true;
			tab.sendRequest(tab.activityListRequest);
			tab.pendingStep = 2;
		}
	}

	/** 热映列表返回后填充海报和列表视图，必要时提示更新 */
	static void showHotlist(Tab1 tab) {
		// hotlistRequest also acts as a guard. It is nulled at the end of this method and by
		// showForcedUpdate, so a repeated call does nothing.
		if (tab.hotlistRequest != null) {
			tab.hideLoading();
			if (HotListRequest.hotMovies.size() != 0) {
				// The mode button shows the icon of the other mode: list mode shows the poster
				// icon, and poster mode shows the list icon.
				if (tab.isListMode) {
					tab.changeModeButton.setBackgroundResource(R.drawable.btn_hotlist_mode_poster);
				} else {
					tab.changeModeButton.setBackgroundResource(R.drawable.btn_hotlist_mode_list);
				}
				Logger.logTagged("tab1", "getGallery11111111111");
				tab.gallery.setVisibility(View.VISIBLE);
				// The scroll bar stays hidden until the first poster is selected and the bar's
				// position spans gallery.getCount() items.
				tab.galleryScrollBar.setVisibility(View.GONE);
				tab.getGalleryAdapter();
				tab.gallery.setAdapter(tab.getGalleryAdapter());
				tab.gallery.setScrollBar(tab.galleryScrollBar);
				if (HotListRequest.hotMovies.size() > 0) {
					tab.gallery.setSelection(0);
					tab.galleryScrollBar.setPosition(0, tab.gallery.getCount());
					tab.galleryScrollBar.setVisibility(View.VISIBLE);
				}
				tab.gallery.setOnItemClickListener(new Tab1ItemClickListener(tab));
				tab.gallery.setOnItemSelectedListener(new Tab1ItemSelectedListener(tab));
				Logger.logTagged("tab1", "getList222222222");
				// The list adapter is created once and shares hotMovies with the gallery, so both
				// views show the same movies.
				if (tab.listAdapter == null) {
					tab.listAdapter = new ItemListAdapter(tab, HotListRequest.hotMovies);
				}
				tab.listAdapter.notifyDataSetChanged();
				tab.hotlistView.setAdapter(tab.listAdapter);
				tab.hotlistView.setOnItemClickListener(new Tab1ListItemClickListener(tab));
			}
			// The update prompt runs once: the flag is cleared afterwards and by onFailure.
			// If UPDATE is set and the saved VERSION matches AppConfig.newVersion (the new version),
			// checkUpdate is turned off instead.
			if (AppUtil.isUpdateAvailable) {
				tab.pendingStep = -1;
				if (MainActivity.preferences.getBoolean("UPDATE", false)) {
					if (MainActivity.preferences.getString("VERSION", "").equals(AppConfig.newVersion)) {
						AppUtil.checkUpdate = false;
					} else if (AppUtil.checkUpdate) {
						tab.showUpdateDialog();
					}
				} else if (AppUtil.checkUpdate) {
					tab.showUpdateDialog();
				}
				AppUtil.isUpdateAvailable = false;
			}
			// Both paths end idle, with the request reference dropped.
			tab.pendingStep = -1;
			tab.hotlistRequest = null;
		}
	}

	/** 强制升级：隐藏海报区 */
	final void clearGallery() {
		detailsFlipper.setVisibility(View.GONE);
	}

	/** 强制升级：提示下载新版本，启动流程到此为止 */
	final void showForcedUpdate() {
		// Dropping the request makes a later showHotlist call return without touching the views.
		hotlistRequest = null;
		NetworkRequest.errorMessage = "当前版本已停止使用，请升级到最新版本";
		showUpdateDialog();
	}

	/** 刷新视图并请求热映电影列表 */
	final void refreshViewMode() {
		// Hides the error layout and resets the detail index before the request. isNowShowing
		// selects the tab style and the showState code; false gives "1" with the upcoming button
		// highlighted.
		networkLayout.setVisibility(View.GONE);
		detailsFlipper.setVisibility(View.VISIBLE);
		detailIndex = 0;
		if (!isNowShowing) {
			todayLayout.setBackgroundResource(R.drawable.btn_1002);
			currentButton.setTextColor(Color.GRAY);
			futureButton.setTextColor(Color.BLACK);
			loadHotlist("1");
		} else {
			todayLayout.setBackgroundResource(R.drawable.btn_1001);
			currentButton.setTextColor(Color.BLACK);
			futureButton.setTextColor(Color.GRAY);
			loadHotlist("2");
		}
	}

	/**
	 * Stores ActivityListTask.hotUrl as SHARE_PROMOTION when it applies to the current city, and
	 * an empty string otherwise. A cityId of "0" matches every city; a list such as "499,500"
	 * matches when the current id is 499 or 500. A null or empty cityId returns without writing,
	 * which keeps the previous value.
	 */
	static void syncPromotion() {
		if (ActivityListTask.hotUrl != null && ActivityListTask.hotUrl.length() != 0) {
			if (ActivityListTask.cityId == null || ActivityListTask.cityId.length() <= 0) {
				return;
			}
			String[] promotionCityIds = ActivityListTask.cityId.split(",");
			// split never returns null. An empty array comes from a cityId made only of commas,
			// such as ",", and that clears the promotion.
			if (promotionCityIds == null || promotionCityIds.length == 0) {
				clearPromotion();
			} else if (!ActivityListTask.cityId.equals("0")) {
				for (String promotionCityId : promotionCityIds) {
					if (AppUtil.currentArea.getCityId().equals(promotionCityId)) {
						savePromotion();
						return;
					}
				}
				clearPromotion();
			} else {
				savePromotion();
			}
		} else {
			clearPromotion();
		}
	}

	private static void savePromotion() {
		MainActivity.preferences.putString("SHARE_PROMOTION", ActivityListTask.hotUrl);
	}

	private static void clearPromotion() {
		MainActivity.preferences.putString("SHARE_PROMOTION", "");
	}

	@Override
	protected void onDestroy() {
		// The promotion is synced first. Then the shared static lists of trailers, movies and
		// cities are emptied, so the next create starts from empty lists.
		syncPromotion();
		HotListRequest.hotTrailers.clear();
		HotListRequest.hotMovies.clear();
		CityListLoader.cities.clear();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// galleryCache stays null until getGalleryAdapter has run; after that its memory cache is
		// freed on every pause.
		if (galleryCache != null) {
			galleryCache.clearMemoryCache();
		}
		log("Tab1", "onPause --->> "+pendingStep);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// tabReloadFlags[0] == 1 asks this tab for a reload. It is reset first, so the reload
		// happens once. While the city list step is pending, onResume goes on with the start
		// chain instead, which loads the hot list of the new city.
		if (AppUtil.tabReloadFlags[0] == 1) {
			AppUtil.tabReloadFlags[0] = 0;
			if (pendingStep != 3) refreshViewMode();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		selectCityButton.setText(AppUtil.currentArea.getCityName());
		// Reposting step 3 lets the handler continue the chain after this activity returns to the
		// front, for example from SelectCity.
		if (pendingStep == 3) {
			Message message = handler.obtainMessage();
			message.what = 3;
			handler.sendMessage(message);
		}
		log("Tab1", "onResume --->> "+pendingStep);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the activity start to the push service.
		PushManager.activityStarted(this);
	}
}
