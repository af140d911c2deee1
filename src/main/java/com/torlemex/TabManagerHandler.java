/*
 * Receives the what 0 message from TabManagerPollTask on the handler's looper and calls
 * onPollComplete; other values reach only the base handler.
 */
package com.torlemex;

import android.os.Handler;
import android.os.Message;

// TabManager消息处理
final class TabManagerHandler extends Handler {
    final TabManager manager;

    TabManagerHandler(TabManager tabManager) {
        this.manager = tabManager;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // 轮询完成
            this.manager.onPollComplete();
        }
    }
}
