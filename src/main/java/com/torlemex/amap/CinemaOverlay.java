/*
 * Builds the marker layer for NaviMapView. The constructor takes its items either from the cinemas
 * of NaviMapView.selectedArea, through filterCinemas, or from the single NaviMapView.cinemaInfo.
 * It then moves the map to suit and calls populate, so the base ItemizedOverlay reads the items
 * through size and createItem. draw writes each title above its marker before the base class
 * paints the markers. A tap on a marker inflates a popup with the cinema's name and address,
 * anchored at the marker, and passes the marker's index to PopupClickListener.
 */
package com.torlemex.amap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Projection;
import com.torlemex.R;
import com.torlemex.model.CardDiscount;
import com.torlemex.net.request.CinemaListRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖层
 *
 */
final class CinemaOverlay extends ItemizedOverlay {

	/**
	 * Shows markers for the selected area's cinemas, or one marker for NaviMapView.cinemaInfo in
	 * single-cinema mode.
	 */
	Context context = null;
	MapController mapController;
	private Drawable icon;
	/**
	 * This stays null in single-cinema mode. In area mode its order matches items, so a marker
	 * index is also a valid index into this list.
	 */
	ArrayList filteredCinemas; // 过滤后的影院信息数组
	private List items = new ArrayList();
	private MapView mapView;
	private static View popupView; // shared, so a new area's overlay removes the popup of the old one
	private LayoutInflater inflater;
	private GeoPoint center;
	/**
	 * This is the index of the last tapped marker, and it starts at 0.
	 */
	int selectedIndex = 0;

	public CinemaOverlay(Drawable icon, Context context, GeoPoint center,
			MapView mapView) {
		// boundCenterBottom sets the drawable's bounds so that its bottom center sits on each
		// marker's point.
		super(boundCenterBottom(icon));
		this.icon = icon;
		this.context = context;
		this.center = center; //城市中心点
		this.mapView = mapView;
		mapController = this.mapView.getController();
		items.clear();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //布局加载器
		//按区域筛选影院并生成标注
		if (!AppUtil.isSingleCinemaMap)
		{
			// Besides filtering, this call removes any popup still open from an earlier overlay.
			filteredCinemas = filterCinemas(NaviMapView.selectedArea); //调用过滤方法，返回ArrayList类型
			for (int i = 0; i < filteredCinemas.size(); i++) {
				// The same scaling as the city center applies here. A latitude of 39.5 gives
				// 39500000.
				GeoPoint point = new GeoPoint(
						(int) (1000000.0D * ((CardDiscount) filteredCinemas
								.get(i)).getLat().doubleValue()),
						(int) (1000000.0D * ((CardDiscount) filteredCinemas
								.get(i)).getLng().doubleValue()));
				OverlayItem newItem = new OverlayItem(
						point, ((CardDiscount) 
								filteredCinemas.get(i)).getName(),
						((CardDiscount) filteredCinemas.get(i)).getAddress()); //影院标注
				items.add(newItem);
			}
			// An empty area only shows a toast, and the controller is not
			// called.
			if (items.size() == 0) { //该区域没有影院
				Toast.makeText(context, "暂无该区域影院，敬请期待", Toast.LENGTH_SHORT)
						.show();
			} else if (NaviMapView.selectedArea != null //选中了具体区域
					&& !NaviMapView.selectedArea.equals("全部")
					&& items.size() > 0) {
				// This branch is reached only when the area has at least one cinema and is not 全部.
				mapController.animateTo(((OverlayItem) items.get(0)).getPoint()); //移到第一家影院
				mapController.setZoom(16);
			} else if (NaviMapView.selectedArea != null
					&& NaviMapView.selectedArea.equals("全部")) {
				// For 全部, the map recenters on the point passed in and the zoom is left unchanged.
				mapController.setCenter(center);
			}
		} else { //只显示单个影院
			GeoPoint geoPoint = new GeoPoint(
					(int) (1000000.0D * NaviMapView.cinemaInfo
							.getLat().doubleValue()), (int) (1000000.0D * NaviMapView.cinemaInfo
							.getLng().doubleValue()));
			OverlayItem newItem = new OverlayItem(geoPoint,
					NaviMapView.cinemaInfo.getName(),
					NaviMapView.cinemaInfo.getAddress());
			items.add(newItem);
			mapController.animateTo(geoPoint);
			mapController.setZoom(16);
		}
		// populate must come after every item is added, so that the base class builds its markers
		// from size and createItem.
		populate();
	}

	/**
	 * The source list is NaviMapView.allCinemas when useAllCinemasList is set, and
	 * CinemaListRequest.cinemas otherwise. Matching uses equals on getArea, so only exact strings
	 * match. An area with no matches gives an empty list, and the constructor then shows a toast.
	 */
	private ArrayList filterCinemas(String area) {
		if (popupView != null) {
			mapView.removeView(popupView); //移除弹出窗
		}
		// For 全部 the shared list itself is returned, so filteredCinemas is the same object. Other
		// areas get a new list of exact getArea matches.
		ArrayList cinemas;
		if (AppUtil.useAllCinemasList) {
			if (!area.equals("全部")) {
				cinemas = new ArrayList();
				for (int i = 0; i < NaviMapView.allCinemas.size(); i++) {
					if (((CardDiscount) NaviMapView.allCinemas.get(i))
							.getArea().equals(area)) {
						cinemas
								.add((CardDiscount) NaviMapView.allCinemas
										.get(i));
					}
				}
			} else {
				cinemas = NaviMapView.allCinemas;
			}
		} else {
			if (!area.equals("全部")) {
				cinemas = new ArrayList();
				for (int i = 0; i < CinemaListRequest.cinemas.size(); i++) {
					if (((CardDiscount) CinemaListRequest.cinemas
							.get(i)).getArea().equals(area)) {
						cinemas.add((CardDiscount) CinemaListRequest.cinemas.get(i));
					}
				}
			} else {
				cinemas = CinemaListRequest.cinemas;
			}
		}
		return cinemas;
	}

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	protected final OverlayItem createItem(int index) {
		return (OverlayItem) items.get(index);
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		// 在每个标注上方绘制影院名称
		for (int i = size() - 1; i >= 0; i--) {
			OverlayItem item = getItem(i);
			String title = item.getTitle();
			Point p = projection.toPixels(item.getPoint());
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(15.0F);
			canvas.drawText(title, p.x - 30, p.y - 25, paint);
		}
		// Titles are drawn before super.draw, so the marker icons paint over any text they
		// overlap.
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(icon);
	}

	@Override
	public final boolean onTap(GeoPoint point, MapView mapView) {
		// This runs for any tap on the map, so a tap away from the markers closes the open popup.
		// The base call then passes a hit on a marker to onTap(int).
		if (popupView != null) {
			this.mapView.removeView(popupView);
		}
		return super.onTap(point, mapView);
	}

	@Override
	protected final boolean onTap(int i) {
		setFocus((OverlayItem) items.get(i));
		selectedIndex = i;
		if (popupView != null) {
			mapView.removeView(popupView); //移除弹出窗
		}
		// A new popup is inflated on each tap and replaces the shared static one.
		popupView = inflater.inflate(R.layout.popup, null); //解析页面布局文件
		TextView cinemaName = (TextView) popupView.findViewById(R.id.PoiName); //获取影院名称TextView
		TextView cinemaAddress = (TextView) popupView
				.findViewById(R.id.PoiAddress); //获取影院地址TextView
		ImageView imgButton = (ImageView) popupView
				.findViewById(R.id.ImageButtonRight);  //获取右侧箭头ImageView
		// In single-cinema mode PopupClickListener does nothing, so no
		// arrow is shown.
		if (AppUtil.isSingleCinemaMap) { //单影院模式下隐藏箭头
			imgButton.setVisibility(View.GONE);
		} else {
			imgButton.setVisibility(View.VISIBLE);
		}
		cinemaName.setText(((OverlayItem) items.get(selectedIndex)).getTitle()); //影院名称初始化
		cinemaAddress.setText(((OverlayItem) items.get(i)).getSnippet()); //影院地址初始化
		// The popup is anchored at the marker's geographic point, so it moves with the map.
		MapView.LayoutParams popupParams = new MapView.LayoutParams(
				((OverlayItem) items.get(selectedIndex)).getPoint());
		mapView.addView(popupView, popupParams); //向地图容器里添加View,参数为该View和经纬度添加到MapView
		// The listener keeps i, which in area mode matches the cinema's position in
		// filteredCinemas.
		popupView.setOnClickListener(new PopupClickListener(this, i));
		return true;
	}
}
