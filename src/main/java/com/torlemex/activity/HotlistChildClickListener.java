package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.torlemex.cinemacard.ChangeCi_List;
import com.torlemex.cinemacard.Movie_List;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.model.CardDiscount;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * Handles a tap on a cinema row in the hotlist. The row's CardDiscount reaches the next screen
 * through static fields, not intent extras.
 */
final class HotlistChildClickListener implements ExpandableListView.OnChildClickListener {

	final CinemaListFromHotlist hotlist;

	HotlistChildClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// If isCardMode is false, the tap goes straight to seat selection. Otherwise
		// it goes to ChangeCi_List with BookingState filled.
		if (!AppUtil.isCardMode) {
			AppUtil.registerActivity(hotlist);
			Intent intent = new Intent(hotlist, SelectSeat_Smallmap.class);
			// The same row is read four times; groupPosition and childPosition must be in range of
			// groupLists or get throws.
			SelectSeatActivity.cinemaId = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getId();
			SelectSeatActivity.cinemaName = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getName();
			AppUtil.cinemaPhone = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getPhone();
			SelectSeatActivity.cinemaAddress = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getAddress();
			// The date comes from the date entry at the static selectedIndex, not from the tapped row.
			CardDiscount dateEntry = (CardDiscount) hotlist.cinemaList
					.get(CinemaListFromHotlist.selectedIndex);
			SelectSeatActivity.dateLabel = AppUtil.formatMonthDay(dateEntry
					.getDate());
			SelectSeatActivity.dateValue = dateEntry.getDate();
			// dateType "1" gives the prefix 今, "2" gives 明, anything else four spaces. The weekday
			// name of the date follows.
			String prefix = "    ";
			if (dateEntry.getDateType().equals("1"))
			{
				prefix = "今 ";
			} else if (dateEntry.getDateType().equals("2"))
			{
				prefix = "明 ";
			}
			SelectSeatActivity.weekLabel = prefix
					+ AppUtil.getWeekdayName(dateEntry.getDate());
			hotlist.startActivity(intent);
		} else {
			AppUtil.registerActivity(hotlist);
			BookingState.cinemaId = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getId();
			BookingState.cinemaName = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getName();
			BookingState.cinemaPhone = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getPhone();
			BookingState.cinemaAddress = ((CardDiscount) ((ArrayList) hotlist.groupLists
					.get(groupPosition)).get(childPosition)).getAddress();
			// Every launch from here starts Movie_List.dateIndex at 0, whatever an earlier
			// visit left.
			Movie_List.dateIndex = 0;
			Intent intent = new Intent(hotlist, ChangeCi_List.class);
			Bundle extras = new Bundle();
			extras.putBoolean("FROMCLFHL", true);
			intent.putExtras(extras);
			hotlist.startActivity(intent);
		}
		// Returning false leaves the click unconsumed.
		return false;
	}
}
