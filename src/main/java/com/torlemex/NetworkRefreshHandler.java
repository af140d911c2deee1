/*
 * Calls refreshConnection on the activity for every message, whatever its what value.
 */
package com.torlemex;

import android.os.Handler;
import android.os.Message;

// 网络刷新处理
final class NetworkRefreshHandler extends Handler {
    final NetworkActiviy activity;

    NetworkRefreshHandler(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        this.activity.refreshConnection();
    }
}
