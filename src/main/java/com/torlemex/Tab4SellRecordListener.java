/*
 * Sell-record button: it makes the same session check as the booking-record button, then opens the
 * same Buy_and_Book_Record_List screen with type sell.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.cinemacard.Buy_and_Book_Record_List;
import com.torlemex.cinemacard.model.AppState;

final class Tab4SellRecordListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4SellRecordListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppState.sessionId == null || AppState.sessionId.length() <= 0) {
            Tab4.openLogin(this.tab);
            return;
        }
        Intent intent = new Intent(this.tab, Buy_and_Book_Record_List.class);
        intent.putExtra("type", "sell");
        this.tab.startActivity(intent);
    }
}
