/*
 * Loads the future trailers only when trailerType is not already "1". Unlike the current button,
 * it does not check whether the list is empty.
 */
package com.torlemex;

import android.view.View;

// 即将上映预告片按钮
final class Tab3FutureTypeListener implements View.OnClickListener {
    final Tab3 tab;

    Tab3FutureTypeListener(Tab3 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (!"1".equals(this.tab.trailerType)) {
            Tab3.loadFutureTrailers(this.tab);
        }
    }
}
