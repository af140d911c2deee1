/*
 * Redraws the cinema tab when a list request completes. Codes 0 and 1 hide the error panel and
 * rebuild the groups; any other code, such as -1, only reaches the base Handler.
 */
package com.torlemex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 影院界面 - 请求完成: 0 影院列表, 1 会员卡影院列表, -1 无待处理的请求
final class Tab2Handler extends Handler {
    final Tab2 tab;

    Tab2Handler(Tab2 tab) {
        this.tab = tab;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 0 || msg.what == 1) {
            // 隐藏网络错误提示, 按区域显示影院
            this.tab.networkLayout.setVisibility(View.GONE);
            Tab2.showCinemaGroups(this.tab);
        }
        super.handleMessage(msg);
    }
}
