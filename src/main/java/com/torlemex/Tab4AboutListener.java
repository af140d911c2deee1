/*
 * Opens the About screen with no extras and no sign-in check.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.About;

// 账户界面 - 关于
final class Tab4AboutListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4AboutListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        this.tab.startActivity(new Intent(this.tab, About.class));
    }
}
