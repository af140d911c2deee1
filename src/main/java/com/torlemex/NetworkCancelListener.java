/*
 * Reacts to the progress dialog being cancelled by closing any open connection on the activity and
 * then hiding the progress display.
 */
package com.torlemex;

import android.content.DialogInterface;

final class NetworkCancelListener implements DialogInterface.OnCancelListener {
    final NetworkActiviy activity;

    NetworkCancelListener(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        // When connection is null there is nothing to close, but dismissProgress still runs.
        if (this.activity.connection != null) {
// 断开网络连接
            this.activity.connection.disconnect();
        }
// 关闭进度条显示
        this.activity.dismissProgress();
    }
}
