/*
 * Confirm button of a network prompt dialog: it starts VersionService with an explicit intent that
 * uses the activity as its context, then dismisses the dialog.
 */
package com.torlemex;

import android.content.DialogInterface;
import android.content.Intent;

import com.torlemex.notification.VersionService;

// 网络提示对话框的确认事件
final class NetworkStartServiceListener implements DialogInterface.OnClickListener {
    final NetworkActiviy activity;

    NetworkStartServiceListener(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
// 启动版本更新服务
        Intent intent = new Intent(this.activity, VersionService.class);
        this.activity.startService(intent);
// 关闭提示对话框
        dialog.dismiss();
    }
}
