/*
 * Upgrade button on Tab4: it records an analytics event, builds a VersionUpdate for
 * NetworkRequest.version, stores it in updateTask, sends it and sets pendingAction to 2.
 */
package com.torlemex;

import android.view.View;

import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.VersionUpdate;
import com.torlemex.util.AppUtil;

// 账户中心界面 - 检查版本更新
final class Tab4AccountUpgradeListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4AccountUpgradeListener(Tab4 tab) {
        this.tab = tab;
    }

    // 处理版本更新按钮单击事件
    public final void onClick(View v) {
        // 记录升级事件
        AppUtil.recordEvent(this.tab, "LYEventAccount", "LYEventAccountUpgrade");
        // 分配升级请求
        this.tab.updateTask = new VersionUpdate(NetworkRequest.version);
        // 执行升级请求
        this.tab.sendRequest(this.tab.updateTask);
        // 设置操作为升级操作
        this.tab.pendingAction = 2;
    }
}
