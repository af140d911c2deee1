/*
 * Deposit button on Tab4: users counted as signed in by AppUtil.isSignedIn, not by the session id,
 * get an analytics event and the recharge screen; all others go to login.
 */
package com.torlemex;

import android.view.View;

import com.torlemex.util.AppUtil;

final class Tab4DepositListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4DepositListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppUtil.isSignedIn) {
            AppUtil.recordEvent(this.tab, "LYEventAccount", "LYEventAccountDeposit");
// 执行充值逻辑
            Tab4.openRecharge(this.tab);
            return;
        }
        Tab4.openLogin(this.tab);
    }
}
