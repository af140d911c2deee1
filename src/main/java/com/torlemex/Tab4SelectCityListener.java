/*
 * Select-city tap on Tab4: it records the account city event, then starts SelectCity with the tab
 * as its context.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.SelectCity;
import com.torlemex.util.AppUtil;

// 账户界面 - 选择城市点击事件
final class Tab4SelectCityListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4SelectCityListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
// 记录选择城市的事件
        AppUtil.recordEvent(this.tab, "LYEventAccount", "LYEventAccountCity");
        Intent intent = new Intent();
        // 指向选择城市的界面
        intent.setClass(this.tab, SelectCity.class);
        // 启动选择城市的界面
        this.tab.startActivity(intent);
    }
}
