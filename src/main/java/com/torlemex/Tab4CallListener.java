/*
 * Opens the dialler with the tab's serviceTel filled in; ACTION_DIAL lets the user place the call,
 * so no call permission is needed.
 */
package com.torlemex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 账户界面 - 拨打客服电话
final class Tab4CallListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4CallListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        this.tab.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.tab.serviceTel)));
    }
}
