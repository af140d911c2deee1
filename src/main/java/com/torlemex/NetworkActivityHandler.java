/*
 * Turns connection status codes arriving on the handler's looper into calls on the activity: two
 * codes take the error path, one takes the ready path, and every other code is ignored.
 */
package com.torlemex;

import android.os.Handler;
import android.os.Message;

// 网络连接事件处理
final class NetworkActivityHandler extends Handler {
    final NetworkActiviy activity;

    NetworkActivityHandler(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 258 and 262 take the same error path.
            case 258:
            case 262:
// 网络错误处理
                this.activity.handleNetworkError();
                break;
            case 261:
// 连接成功：关闭进度对话框
                this.activity.dismissProgress();
                // The progress dialog is closed first, so onConnectionReady always runs after it
                // is gone.
                this.activity.onConnectionReady();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
