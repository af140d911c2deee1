/*
 * Repeats whichever load trailerType names: "1" reloads the future trailers, and any other value,
 * including none, reloads the current ones.
 */
package com.torlemex;

import android.view.View;

// 网络错误时点击重新加载当前类型的预告片
final class Tab3NetworkErrorRetryListener implements View.OnClickListener {
    final Tab3 tab;

    Tab3NetworkErrorRetryListener(Tab3 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if ("1".equals(this.tab.trailerType)) {
            Tab3.loadFutureTrailers(this.tab);
        } else {
            this.tab.loadTrailers();
        }
    }
}
