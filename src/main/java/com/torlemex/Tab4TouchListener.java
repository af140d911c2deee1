package com.torlemex;

import android.view.MotionEvent;
import android.view.View;

// 账户界面 - 处理Touch事件
final class Tab4TouchListener implements View.OnTouchListener {
    /**
     * Touch listener for Tab4 that never consumes the event: returning false lets the view's own
     * touch and click handling go on.
     */
    final Tab4 tab;

    Tab4TouchListener(Tab4 tab) {
        this.tab = tab;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
