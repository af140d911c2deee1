/*
 * Background loop that waits for Tab1's start check before telling TabManager. It wakes every 500
 * ms while ThemeConfig.pushEnabled and manager.polling are true and Tab1.mainLoaded is false. Once
 * Tab1Handler sets AppUtil.isStartCheckDone, it posts what 0 to the manager's handler, clears the
 * flag and stops polling.
 */
package com.torlemex;

import android.os.Message;

import com.torlemex.util.AppUtil;
import com.torlemex.config.ThemeConfig;

final class TabManagerPollTask implements Runnable {
    final TabManager manager;

    TabManagerPollTask(TabManager tabManager) {
        this.manager = tabManager;
    }

    public final void run() {
// Tab1未加载完成时每500毫秒轮询一次
        while (ThemeConfig.pushEnabled && this.manager.polling && !Tab1.mainLoaded) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
// 判断Tab1的启动检查是否已完成
            if (AppUtil.isStartCheckDone) {
                Message message = new Message();
                message.what = 0;
                this.manager.handler.sendMessage(message);
// 重置启动检查完成标识
                AppUtil.isStartCheckDone = false;
// 停止轮询
                this.manager.polling = false;
            }
        }
    }
}
