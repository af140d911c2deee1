/*
 * Select-city tap on Tab1: it records one event in the hot-list group and one in the account city
 * group, then opens SelectCity with the tab as its context.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.SelectCity;
import com.torlemex.util.AppUtil;

// Tab1选择城市事件
final class Tab1SelectCityListener implements View.OnClickListener {
    final Tab1 tab;

    Tab1SelectCityListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
// 记录热映事件
        AppUtil.recordEvent(this.tab, "LYEventHot", "LYEventHotVip");
// 记录选择城市事件
        AppUtil.recordEvent(this.tab, "LYEventAccount", "LYEventAccountCity");
        Intent intent = new Intent();
// 指向选择城市的Activity
        intent.setClass(this.tab, SelectCity.class);
        this.tab.startActivity(intent);
    }
}
