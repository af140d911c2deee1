/*
 * Reloads the current trailers unless trailerType is already "2" and the shared list has entries.
 * Repeated taps on the list already shown therefore send no request.
 */
package com.torlemex;

import android.view.View;

import com.torlemex.net.request.TrailerListRequest;

// 热映预告片按钮
final class Tab3CurrentTypeListener implements View.OnClickListener {
    final Tab3 tab;

    Tab3CurrentTypeListener(Tab3 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (TrailerListRequest.trailers.size() <= 0 || !"2".equals(this.tab.trailerType)) {
            this.tab.loadTrailers();
        }
    }
}
