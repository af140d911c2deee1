/*
 * Switches the cinema tab to card mode. It sets the shared AppUtil.isCardMode flag, which the
 * child-click and logout listeners also read, then recolours the two buttons and reloads the list.
 */
package com.torlemex;

import android.graphics.Color;
import android.view.View;

import com.torlemex.util.AppUtil;

// 影院界面 - 左侧选项(会员卡影院)点击事件
final class Tab2CurrentModeListener implements View.OnClickListener {
    final Tab2 tab;

    Tab2CurrentModeListener(Tab2 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        AppUtil.isCardMode = true;
        this.tab.currentButton.setTextColor(Color.BLACK);
        this.tab.futureButton.setTextColor(Color.GRAY);
        this.tab.todayLayout.setBackgroundResource(R.drawable.btn_1001);
        // 重新加载影院列表
        this.tab.loadCinemas();
    }
}
