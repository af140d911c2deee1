/*
 * Switches the cinema tab back from card mode. It clears the shared AppUtil.isCardMode flag, which
 * the child-click and logout listeners also read, then recolours the two buttons and reloads the
 * list.
 */
package com.torlemex;

import android.graphics.Color;
import android.view.View;

import com.torlemex.util.AppUtil;

// 影院界面 - 右侧选项(快速购票影院)点击事件
final class Tab2FutureModeListener implements View.OnClickListener {
    final Tab2 tab;

    Tab2FutureModeListener(Tab2 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        AppUtil.isCardMode = false;
        this.tab.currentButton.setTextColor(Color.GRAY);
        this.tab.futureButton.setTextColor(Color.BLACK);
        this.tab.todayLayout.setBackgroundResource(R.drawable.btn_1002);
        // 重新加载影院列表
        this.tab.loadCinemas();
    }
}
