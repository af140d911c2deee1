package com.torlemex;

import android.view.View;

/**
 * Hot-mode button: it leaves now-showing mode and refreshes the view, and does nothing when the
 * tab is already out of that mode.
 */
final class Tab1HotModeListener implements View.OnClickListener {
    final Tab1 tab;

    Tab1HotModeListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (Tab1.isNowShowing) {
            Tab1.isNowShowing = false;
            this.tab.refreshViewMode();
        }
    }
}
