/*
 * Runnable that calls TabManager.refreshTabs for the given manager on whatever thread runs it.
 */
package com.torlemex;

// 刷新界面内容
final class TabManagerRefreshTask implements Runnable {
    final TabManager manager;

    TabManagerRefreshTask(TabManager tabManager) {
        this.manager = tabManager;
    }

    public final void run() {
// 刷新tab页面
        TabManager.refreshTabs(this.manager);
    }
}
