/*
 * Only a fling marks the trailer adapter busy; a touch scroll and the idle state both clear it.
 * The null check covers scroll events that arrive before the adapter exists.
 */
package com.torlemex;

import android.widget.AbsListView;

// 滚动时暂停加载图片，停止后加载可见行的图片
final class Tab3ScrollListener implements AbsListView.OnScrollListener {
    final Tab3 tab;

    Tab3ScrollListener(Tab3 tab) {
        this.tab = tab;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.tab.trailerAdapter != null) {
            this.tab.trailerAdapter.setBusy(scrollState == SCROLL_STATE_FLING);
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
