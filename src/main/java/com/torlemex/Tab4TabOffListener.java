/*
 * One half of Tab4's two-option switch, working with Tab4TabOnListener. It clears
 * AppUtil.isCardMode, greys the left label and darkens the right one, refreshes the user info, and
 * sets the background for the right option.
 */
package com.torlemex;

import android.graphics.Color;
import android.view.View;

import com.torlemex.util.AppUtil;

// 账户界面 - 右侧选项点击事件
final class Tab4TabOffListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4TabOffListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        // 标识置为否
        AppUtil.isCardMode = false;
        // 左侧选项文字显示为灰色
        this.tab.currentButton.setTextColor(Color.GRAY);
        // 右侧选项文字显示为黑色
        this.tab.futureButton.setTextColor(Color.BLACK);
        // 刷新选项状态
        Tab4.refreshUserInfo(this.tab);
        // 设置背景为右侧选中状态
        this.tab.todayLayout.setBackgroundResource(R.drawable.btn_1002);
    }
}
