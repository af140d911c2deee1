package com.torlemex;

import android.view.View;

import com.torlemex.net.request.HotListRequest;

// 热映点击事件处理
final class Tab1HotVipListener implements View.OnClickListener {
    final Tab1 tab;

    Tab1HotVipListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        // The refresh also runs in now-showing mode when HotListRequest.hotMovies is empty, so the
        // tap then works as a reload.
        if (HotListRequest.hotMovies.size() <= 0 || !Tab1.isNowShowing) {
// 当前模式为热映模式
            Tab1.isNowShowing = true;
// 刷新界面
            this.tab.refreshViewMode();
        }
    }
}
