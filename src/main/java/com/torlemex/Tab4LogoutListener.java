/*
 * Logs out according to AppUtil.isCardMode: a card logout request with pendingAction 3, or an
 * account logout with pendingAction 0. The tab keeps the request and the code before sending, so
 * its reply handling can tell which request answered.
 */
package com.torlemex;

import android.view.View;

import com.torlemex.cinemacard.request.CinemaLogoutRequest;
import com.torlemex.net.request.LogoutRequest;
import com.torlemex.util.AppUtil;

// 账户界面 - 注销：会员卡模式注销会员卡，否则注销帐号
final class Tab4LogoutListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4LogoutListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppUtil.isCardMode) {
            this.tab.cinemaCardLogoutTask = new CinemaLogoutRequest();
            this.tab.pendingAction = 3;
            this.tab.sendRequest(this.tab.cinemaCardLogoutTask);
            return;
        }
        this.tab.logoutTask = new LogoutRequest();
        this.tab.pendingAction = 0;
        this.tab.sendRequest(this.tab.logoutTask);
    }
}
