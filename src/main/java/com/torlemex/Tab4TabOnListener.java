/*
 * The other half of Tab4's two-option switch. It sets AppUtil.isCardMode, darkens the left label
 * and greys the right one, refreshes the user info, and sets the background for the left option.
 */
package com.torlemex;

import android.graphics.Color;
import android.view.View;

import com.torlemex.util.AppUtil;

// 账户界面 - 左侧选项点击事件
final class Tab4TabOnListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4TabOnListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        // 标识置为真
        AppUtil.isCardMode = true;
        // 左侧选项文字显示为黑色
        this.tab.currentButton.setTextColor(Color.BLACK);
        // 右侧选项文字显示为灰色
        this.tab.futureButton.setTextColor(Color.GRAY);
        // 刷新选项状态
        Tab4.refreshUserInfo(this.tab);
        // 设置背景为左侧选中状态
        this.tab.todayLayout.setBackgroundResource(R.drawable.btn_1001);
    }
}
