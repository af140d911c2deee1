/*
 * Confirm button of the network error dialog: it closes the activity's connection when one exists,
 * then dismisses the dialog that was clicked.
 */
package com.torlemex;

import android.content.DialogInterface;

// 网络错误对话框界面确认点击事件
final class NetworkDialogConfirmListener implements DialogInterface.OnClickListener {
    final NetworkActiviy activity;

    NetworkDialogConfirmListener(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // A null connection skips the disconnect, and the dialog is dismissed either way.
        if (this.activity.connection != null) {
// 断开网络链接
            this.activity.connection.disconnect();
        }
// 关闭对话框
        dialog.dismiss();
    }
}
