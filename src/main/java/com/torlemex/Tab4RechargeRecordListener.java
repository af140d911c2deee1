/*
 * Recharge-record button on Tab4: it opens login when AppState.sessionId is null or empty, and
 * otherwise opens CinemaCard_Recharge_Record_List with no extras.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.cinemacard.CinemaCard_Recharge_Record_List;
import com.torlemex.cinemacard.model.AppState;

final class Tab4RechargeRecordListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4RechargeRecordListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppState.sessionId == null || AppState.sessionId.length() <= 0) {
            Tab4.openLogin(this.tab);
            return;
        }
        Intent intent = new Intent(this.tab, CinemaCard_Recharge_Record_List.class);
        this.tab.startActivity(intent);
    }
}
