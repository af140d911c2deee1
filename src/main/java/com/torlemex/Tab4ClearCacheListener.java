/*
 * Stores the blocking dialog in tab.progressDialog before starting clearCacheRunnable on a new
 * thread, because Tab4UiHandler closes that same field when the work ends.
 */
package com.torlemex;

import android.app.ProgressDialog;
import android.view.View;

// 账户界面 - 清除缓存：后台线程清除，完成后由 uiHandler 提示
final class Tab4ClearCacheListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4ClearCacheListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        this.tab.progressDialog = ProgressDialog.show(this.tab, null, "正在清除缓存...");
        new Thread(this.tab.clearCacheRunnable).start();
    }
}
