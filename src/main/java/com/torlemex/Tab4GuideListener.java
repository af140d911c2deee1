/*
 * Reopens the guide with the extra "TAB4" set; the launcher starts the guide without it, so the
 * guide can tell the two starts apart.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.Guide;

// 账户界面 - 再看一遍引导页
final class Tab4GuideListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4GuideListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.tab, Guide.class);
        intent.putExtra("TAB4", "tab4");
        this.tab.startActivity(intent);
    }
}
