package com.torlemex;

import android.view.View;

import com.torlemex.cinemacard.model.AppState;

/**
 * Tab4 button that sends users without a session id to login and users with a null-free, non-empty
 * one to the recharge screen.
 */
final class Tab4VipRouteListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4VipRouteListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppState.sessionId == null || AppState.sessionId.length() <= 0) {
            Tab4.openLogin(this.tab);
        } else {
// 执行充值逻辑
            Tab4.openRecharge(this.tab);
        }
    }
}
