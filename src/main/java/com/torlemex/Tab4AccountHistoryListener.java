/*
 * Opens the purchase history when AppUtil.isSignedIn is set, and otherwise only starts
 * Tab4.openLogin; the history is not opened afterwards by this listener.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.History;
import com.torlemex.util.AppUtil;

// 账户界面 - 购票记录：未登录时先登录
final class Tab4AccountHistoryListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4AccountHistoryListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppUtil.isSignedIn) {
            this.tab.startActivity(new Intent(this.tab, History.class));
            return;
        }
        Tab4.openLogin(this.tab);
    }
}
