/*
 * Map screen for cinemas. In single-cinema mode onCreate shows one cinema from the CINEMA_INFO
 * extra and hides the bottom bar. Otherwise it resets selectedArea to 全部, builds a row of area
 * tabs from the distinct areas in the cinema list, and shows every cinema. In both modes it
 * centers the map and adds a CinemaOverlay, which reads the static selectedArea and cinemaInfo set
 * here. The locate button adds the location overlay and waits for a fix, after which
 * NaviMapHandler animates the map there. Location updates are on between onResume and onPause.
 */
package com.torlemex.amap;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.torlemex.R;
import com.torlemex.model.CardDiscount;
import com.torlemex.net.request.CinemaListRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航地图
 * 
 */
public class NaviMapView extends MapActivity {

	MapView mapView;
	MapController mapController;
	GeoPoint centerPoint;
	/**
	 * This receives the 1002 message that LocateRunnable sends after the first location fix.
	 */
	Handler handler = new NaviMapHandler(this);
	private Button positionButton; // 定位按钮
	MyLocationOverlay myLocation;
	private List areaNames;
	/**
	 * This is reset to false on every create, and onResume ends the activity when it is true.
	 */
	public static boolean shouldFinish; //是否需要finish

	public static String selectedArea; //选中的区域
	public static CardDiscount cinemaInfo; //选中的影院
	/**
	 * AreaTabClickListener replaces this overlay on each tab tap, after removing the old one from
	 * the map.
	 */
	CinemaOverlay cinemaOverlay; //影院覆盖层
	/**
	 * Shared static list. When useAllCinemasList it supplies areas and markers instead of
	 * CinemaListRequest.cinemas.
	 */
	public static ArrayList allCinemas = new ArrayList(); // 地图上呈现的所有影院

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);
		NaviMapView.shouldFinish = false;
		mapView = (MapView) findViewById(R.id.amap);
		positionButton = (Button) findViewById(R.id.btn_position);
		areaNames = new ArrayList();

		mapController = mapView.getController();
		myLocation = new MyLocationOverlay(this, mapView);

		((TextView) this.findViewById(R.id.city_name))
				.setText(AppUtil.currentArea.getCityName());

		positionButton.setOnClickListener(new LocateButtonListener(this));
		// isSingleCinemaMap selects single-cinema mode. The CINEMA_INFO extra must be present,
		// since its fields are read right away, and the bottom bar is hidden.
		if (AppUtil.isSingleCinemaMap) {
			// This must be assigned before the overlay is built, because the CinemaOverlay
			// constructor reads it in single-cinema mode.
			cinemaInfo = (CardDiscount) getIntent().getSerializableExtra(
					"CINEMA_INFO"); //选中的影院
			RelativeLayout bottomBar = (RelativeLayout) this
					.findViewById(R.id.bottombar); // 底部导航
			bottomBar.setVisibility(View.GONE);
			((TextView) this.findViewById(R.id.text_title))
					.setText(cinemaInfo.getName());
			// Degrees times a million give integer units. For example, 39.5 gives 39500000.
			centerPoint = new GeoPoint(
					(int) (1000000.0D * cinemaInfo.getLat()
							.doubleValue()), (int) (1000000.0D * cinemaInfo
							.getLng().doubleValue()));
			mapController.setCenter(centerPoint);
			Drawable cinemaIcon = getResources().getDrawable(
					R.drawable.my_location);
			cinemaIcon.setBounds(0, 0, cinemaIcon.getIntrinsicWidth(),
					cinemaIcon.getIntrinsicHeight());
			cinemaOverlay = new CinemaOverlay(cinemaIcon, this, centerPoint,
					mapView);
			mapView.getOverlays().add(cinemaOverlay);
		} else {
			Intent intent = getIntent();
			// cinemaInfo is replaced only when isMovieCinemaMap; otherwise the previous static value
			// stays.
			if (AppUtil.isMovieCinemaMap) {
				cinemaInfo = (CardDiscount) intent.getSerializableExtra("CINEMA_XLFHL");
			}
			// This must be set before the overlay is built, because filterCinemas calls equals on
			// it.
			selectedArea = "全部";
			// loadAreaNames must run first, because buildAreaTabs makes one tab for each collected
			// name.
			loadAreaNames(); //载入区域信息
			buildAreaTabs(); //构建子区域分类
			centerPoint = new GeoPoint((int) (1000000.0D * AppUtil.currentArea
					.getLat().doubleValue()), (int) (1000000.0D * AppUtil.currentArea
					.getLng().doubleValue()));
			mapController.setCenter(centerPoint);
			Drawable cinemaIcon = getResources().getDrawable(
					R.drawable.my_location);
			cinemaIcon.setBounds(0, 0, cinemaIcon.getIntrinsicWidth(),
					cinemaIcon.getIntrinsicHeight());
			cinemaOverlay = new CinemaOverlay(cinemaIcon, this, centerPoint,
					mapView);
			mapView.getOverlays().add(cinemaOverlay);
		}
	}

	@Override
	protected void onPause() {
		// Location updates stop while the screen is paused and start again in onResume.
		myLocation.disableMyLocation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 需要关闭时直接结束
		if (NaviMapView.shouldFinish)
		{
			// finish only requests the close, so the rest of onResume still runs and location is
			// enabled.
			finish();
		}
		myLocation.enableMyLocation();
		super.onResume();
	}

	/***
	 * 填充区域名称列表
	 */
	private void loadAreaNames() {
		// 全部 always comes first, which is why buildAreaTabs colors index 0 as selected. The other
		// names keep the order in which they first appear, with no duplicates. For example, areas
		// A, B, A give 全部, A, B.
		areaNames.add("全部");
		if (AppUtil.useAllCinemasList) {
			for (int i = 0; i < allCinemas.size(); i++) // 地图上全部影院信息
			{
				if (!areaNames.contains(((CardDiscount) allCinemas.get(i))
						.getArea())) //提取各影院所在区域，去重后加入列表
				{
					areaNames.add(((CardDiscount) allCinemas.get(i))
							.getArea());
				}
			}
		} else {
			for (int i = 0; i < CinemaListRequest.cinemas.size(); i++) {
				if (!areaNames.contains(((CardDiscount) CinemaListRequest.cinemas
						.get(i)).getArea())) {
					areaNames.add(((CardDiscount) CinemaListRequest.cinemas
							.get(i)).getArea());
				}
			}
		}
	}

	/***
	 * 基于区域信息创建子按钮
	 */
	private void buildAreaTabs() {
		// Each tab gets its own listener holding this layout and its own TextView, so a tap can
		// recolor every tab and read its own text.
		final LinearLayout areaLayout = (LinearLayout) findViewById(R.id.line_area);
		for (int i = 0; i < areaNames.size(); i++) {
			final TextView areaTextView = new TextView(this);
			areaTextView.setText((CharSequence) areaNames.get(i));
			areaTextView.setTextSize(15.0F);
			areaTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			areaTextView.setGravity(Gravity.CENTER);
			areaTextView.setTextColor(Color.BLACK);
			if (i == 0)
			{
				areaTextView.setTextColor(-21472); //“全部”初始为橙色
			}
			areaTextView
					.setOnClickListener(new AreaTabClickListener(this, areaLayout, areaTextView));
			LinearLayout.LayoutParams areaParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			areaParams.setMargins(5, 0, 5, 0);
			areaLayout.addView(areaTextView, areaParams);
		}
	}
}
