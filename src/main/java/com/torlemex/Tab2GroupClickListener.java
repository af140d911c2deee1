/*
 * Consumes every group tap, so the area groups never collapse or expand when tapped.
 */
package com.torlemex;

import android.view.View;
import android.widget.ExpandableListView;

// 影院界面 - 区域分组始终展开
final class Tab2GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Tab2 tab;

    Tab2GroupClickListener(Tab2 tab) {
        this.tab = tab;
    }

    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consume the click so groups cannot be collapsed
        return true;
    }
}
