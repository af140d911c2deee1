/*
 * Opens the map for this tab's whole cinema list, after clearing the two AppUtil flags that would
 * narrow it to one cinema or switch it to the hot-list cinemas.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.amap.NaviMapView;
import com.torlemex.util.AppUtil;

// 影院界面 - 城市影院地图
final class Tab2CityMapListener implements View.OnClickListener {
    final Tab2 tab;

    Tab2CityMapListener(Tab2 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        // The map shows every cinema of this tab's list: not one cinema (set by the cinema detail)
        // nor the hot list's cinemas.
        AppUtil.isSingleCinemaMap = false;
        AppUtil.useAllCinemasList = false;
        this.tab.startActivity(new Intent(this.tab, NaviMapView.class));
    }
}
