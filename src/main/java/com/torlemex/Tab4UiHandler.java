/*
 * Ignores the message code: it closes the clearing dialog if it is still showing and always shows
 * the done toast.
 */
package com.torlemex;

import android.os.Handler;
import android.os.Message;

// 账户界面 - 清除缓存完成：关闭进度框并提示
final class Tab4UiHandler extends Handler {
    final Tab4 tab;

    Tab4UiHandler(Tab4 tab) {
        this.tab = tab;
    }

    public final void handleMessage(Message msg) {
        if (this.tab.progressDialog != null && this.tab.progressDialog.isShowing()) {
            this.tab.progressDialog.dismiss();
        }
        this.tab.showToast("缓存已清除");
    }
}
