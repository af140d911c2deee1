/*
 * Booking-record button on Tab4: without a session id it writes a log entry and opens login; with
 * one it opens Buy_and_Book_Record_List with type book.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.cinemacard.Buy_and_Book_Record_List;
import com.torlemex.cinemacard.model.AppState;

final class Tab4BookRecordListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4BookRecordListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        // A null or an empty sessionId both count as signed out, so "" also sends the user to
        // login.
        if (AppState.sessionId == null || AppState.sessionId.length() <= 0) {
            Tab4.log("tab4", "btn_BookVIP222222");
            Tab4.openLogin(this.tab);
            return;
        }
        Intent intent = new Intent(this.tab, Buy_and_Book_Record_List.class);
        intent.putExtra("type", "book");
        this.tab.startActivity(intent);
    }
}
