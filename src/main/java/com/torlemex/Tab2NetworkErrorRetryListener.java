/*
 * Retries by reloading the cinema list in whichever mode is current.
 */
package com.torlemex;

import android.view.View;

// 影院界面 - 网络错误图标点击后重新加载
final class Tab2NetworkErrorRetryListener implements View.OnClickListener {
    final Tab2 tab;

    Tab2NetworkErrorRetryListener(Tab2 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        this.tab.loadCinemas();
    }
}
