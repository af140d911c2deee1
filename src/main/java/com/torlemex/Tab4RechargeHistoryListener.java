/*
 * When signed in, empties the shared record list, sets pendingAction 6 and sends a
 * RechargeRecordList request. Otherwise it only starts the login. The code is set before sending
 * so it is in place when the reply arrives.
 */
package com.torlemex;

import android.view.View;

import com.torlemex.net.request.RechargeRecordList;
import com.torlemex.util.AppUtil;

// 账户界面 - 充值记录：未登录时先登录；结果由 Tab4.onSuccess 第 6 项显示
final class Tab4RechargeHistoryListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4RechargeHistoryListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppUtil.isSignedIn) {
            // the list keeps earlier loads' entries, so it is emptied first
            RechargeRecordList.records.clear();
            this.tab.pendingAction = 6;
            this.tab.sendRequest(new RechargeRecordList(true));
            return;
        }
        Tab4.openLogin(this.tab);
    }
}
