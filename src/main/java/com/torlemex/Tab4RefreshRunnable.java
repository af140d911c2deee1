/*
 * Clears the cache on the worker thread, then sends message 0 so the dialog is closed on the main
 * thread.
 */
package com.torlemex;

// 账户界面 - 清除缓存的后台任务
final class Tab4RefreshRunnable implements Runnable {
    final Tab4 tab;

    Tab4RefreshRunnable(Tab4 tab) {
        this.tab = tab;
    }

    public final void run() {
        this.tab.clearCache();
        this.tab.uiHandler.sendEmptyMessage(0);
    }
}
