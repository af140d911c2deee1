/*
 * Background thread whose only job is to call the activity's downloadFile with
 * AppConfig.updateUrl, off the thread that starts it.
 */
package com.torlemex;

import com.torlemex.model.AppConfig;

// 网络连接线程
final class NetworkConnectThread extends Thread {
    final NetworkActiviy activity;

    NetworkConnectThread(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void run() {
// 从网络上下载文件updateUrl（链接）
        this.activity.downloadFile(AppConfig.updateUrl);
    }
}
