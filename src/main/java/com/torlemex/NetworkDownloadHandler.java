/*
 * Updates the activity's UI from download messages. A what of -1 closes the progress dialog and
 * shows the error text from the message data as a toast. A what of 1 moves the progress bar and
 * the percent label. A what of 2 opens the package installer on the downloaded file and closes the
 * dialog. The last percent is also kept in the static AppUtil.downloadPercent.
 */
package com.torlemex;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.torlemex.util.AppUtil;

import java.io.File;

final class NetworkDownloadHandler extends Handler {
    final NetworkActiviy activity;

    NetworkDownloadHandler(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
// 当前线程未被中断
        if (!Thread.currentThread().isInterrupted()) {
            Intent intent;
            String error;
            switch (msg.what) {
                case -1:
// 下载线程错误，关闭下载对话框
                    this.activity.progressDialog.dismiss();
// 从消息中获取错误信息
                    error = msg.getData().getString("error");
// 弹出提示信息
                    this.activity.showToast(error);
                    break;
                case 1:
                    // arg1 carries the percent: for example, arg1 = 42 sets the bar to 42 and the
                    // label to 已为您加载了：42%.
                    this.activity.progressBar.setProgress(msg.arg1);
//已为您加载百分比
                    AppUtil.downloadPercent = msg.arg1;
                    this.activity.progressText.setText("已为您加载了：" + AppUtil.downloadPercent + "%");
                    break;
                case 2:
//启动安装apk
                    intent = new Intent(Intent.ACTION_VIEW);
// 在新任务中启动
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
// 设置文件路径和类型
                    intent.setDataAndType(Uri.fromFile(new File(this.activity.downloadDir, this.activity.fileName + "." + this.activity.fileExt)), "application/vnd.android.package-archive");
//启动安装activity
                    this.activity.startActivity(intent);
//下载完毕，关闭对话框
                    this.activity.progressDialog.dismiss();
                default:
            }
        }
        super.handleMessage(msg);
    }
}
