/*
 * Opens the next step for a tapped cinema. cinemaGroups is a list of lists indexed first by group,
 * then by child. In card mode the cinema's id, name, phone and address are copied into the
 * BookingState statics before the card movie list starts; otherwise an event is recorded and the
 * schedule screen opens. Both screens get the cinema under "CINEMA_INFO". Returning false does not
 * report the click as consumed.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.torlemex.activity.SelectMovies;
import com.torlemex.cinemacard.Movie_List;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.model.CardDiscount;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

// 影院界面 - 选择影院: 会员卡模式进入影片列表, 否则进入影院的影片排期
final class Tab2ChildClickListener implements ExpandableListView.OnChildClickListener {
    final Tab2 tab;

    Tab2ChildClickListener(Tab2 tab) {
        this.tab = tab;
    }

    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CardDiscount cinema = (CardDiscount) ((ArrayList) this.tab.cinemaGroups.get(groupPosition)).get(childPosition);
        Intent intent;
        if (AppUtil.isCardMode) {
            // The card screens read the chosen cinema from BookingState.
            BookingState.cinemaId = cinema.getId();
            BookingState.cinemaName = cinema.getName();
            BookingState.cinemaPhone = cinema.getPhone();
            BookingState.cinemaAddress = cinema.getAddress();
            intent = new Intent(this.tab, Movie_List.class);
        } else {
            AppUtil.recordEvent(this.tab, "LYEventCinema", "LYEventCinemaGo");
            intent = new Intent(this.tab, SelectMovies.class);
        }
        intent.putExtra("CINEMA_INFO", cinema);
        this.tab.startActivity(intent);
        return false;
    }
}
