package com.torlemex;

import android.view.View;

/**
 * Retry tap on Tab1's network error area: it writes a log entry and then calls refreshViewMode on
 * the tab.
 */
final class Tab1NetworkErrorRetryListener implements View.OnClickListener {
    final Tab1 tab;

    Tab1NetworkErrorRetryListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
// 记录网络错误区域的点击
        Tab1.log("tab1", "ll_NetWorkErrorll_NetWorkError");
// 刷新视图模式
        this.tab.refreshViewMode();
    }
}
