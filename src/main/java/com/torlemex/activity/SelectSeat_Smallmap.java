/*
 * Handles seat selection in two network steps tracked by pendingAction: onCreate asks for the
 * showtimes, and tapping a showtime asks for its seat map. onSuccess handles the matching reply
 * before calling the superclass and resets pendingAction to -1, so a later reply is not handled
 * twice. Seat taps change seatMap states and the inherited selectedSeats list, and the whole grid
 * is redrawn each time. confirm computes the totals for the pay screen and then hands over to
 * validateAndLock.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.adapter.ScreeningAdapter;
import com.torlemex.adapter.SeatAdapter;
import com.torlemex.model.Order;
import com.torlemex.model.Seat;
import com.torlemex.net.request.MovieTimeList;
import com.torlemex.net.request.SeatInfo;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * 选择场次与座位: the showtimes of movie movieId at cinema cinemaId on dateValue
 * (MovieTimeList, pendingAction 1), filtered by format or language, then the seat map of the
 * chosen showtime (SeatInfo, pendingAction 2; seatMap is the inherited grid) to pick up to
 * maxSeats seats in, then the seat lock (validateAndLock).
 */
public class SelectSeat_Smallmap extends SelectSeatActivity {
	/** {"全部"}, the distinct formats, the distinct languages (one String[] each; MovieTimeList). */
	public static ArrayList filterGroups = new ArrayList();
	GridView timeGrid;
	GridView seatGrid;
	private LinearLayout filterBar;
	private LinearLayout rowLabels;
	private TextView hallText;
	private TextView selectedText;
	/**
	 * Holds the showtimes left after filtering. selectTime indexes it by grid position, so it must
	 * always match the adapter set in filterTimes.
	 */
	private ArrayList shownTimes = new ArrayList();
	/**
	 * The pixel size of one seat cell, from SeatAdapter.seatWidthDp; it sets the cell width, the
	 * cell height and the row label height alike.
	 */
	private int cellSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_seat_smallmap);
		((TextView) findViewById(R.id.text_title_moiveName)).setText(movieName);
		((TextView) findViewById(R.id.text_cinemaName)).setText(cinemaName);
		((TextView) findViewById(R.id.text_cinemaAddress)).setText(cinemaAddress);
		((TextView) findViewById(R.id.text_movieDate)).setText(dateLabel + " " + weekLabel);
		filterBar = (LinearLayout) findViewById(R.id.ll_filter);
		rowLabels = (LinearLayout) findViewById(R.id.ll_row_labels);
		hallText = (TextView) findViewById(R.id.text_hall);
		selectedText = (TextView) findViewById(R.id.text_selected_seats);
		timeGrid = (GridView) findViewById(R.id.gv_movieTime);
		seatGrid = (GridView) findViewById(R.id.gv_seats);
		timeGrid.setOnItemClickListener(new SeatMapItemClickListener(this));
		seatGrid.setOnItemClickListener(new SeatMapItemClickListener(this));
		findViewById(R.id.btn_confirm_seat).setOnClickListener(new SeatConfirmClickListener(this));
		cellSize = AppUtil.dpToPx(this, SeatAdapter.seatWidthDp);
		// Drops selections from an earlier visit; selectTime clears them again for each new
		// showtime.
		selectedSeats.clear();
		// Set before the request so that onSuccess treats the reply as the showtime list.
		pendingAction = 1;
		sendRequest(new MovieTimeList(cinemaId, movieId));
	}

	@Override
	public void onSuccess() {
		if (pendingAction == 1) {
			pendingAction = -1;
			showFilters();
			filterTimes("全部");
		} else if (pendingAction == 2) {
			pendingAction = -1;
			showSeatMap();
		}
		super.onSuccess();
	}

	/** Back from the pay screen: the lock taken for it is released (the flags its requests set). */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The regular lock is released only when a lock request exists; for the quick lock, the
		// flag alone is enough.
		if (AppUtil.isSeatLocked && seatLockRequest != null) {
			startUnlock();
		} else if (AppUtil.isQuickSeatLocked) {
			startQuickUnlock();
		}
	}

	private void showFilters() {
		// The buttons are rebuilt from filterGroups each time, one for every string, with nothing
		// marking where one group ends and the next begins.
		filterBar.removeAllViews();
		for (Object group : filterGroups) {
			for (String name : (String[]) group) {
				Button button = new Button(this);
				button.setText(name);
				button.setBackgroundResource(R.drawable.btntickertypeselectxml);
				button.setOnClickListener(new ShowtimeFilterClickListener(this, name));
				filterBar.addView(button);
			}
		}
	}

	/** Shows the showtimes whose format or language is filter; "全部" shows all. */
	void filterTimes(String filter) {
		shownTimes = new ArrayList();
		// Only the first date's list is used; with no dates, nothing shows and the empty-list
		// toast appears.
		if (!MovieTimeList.showsByDate.isEmpty()) {
			for (Object item : (ArrayList) MovieTimeList.showsByDate.get(0)) {
				Order order = (Order) item;
				// A showtime matches when the filter equals its format or its language, so a
				// language button picks that language's shows in every format.
				if (filter.equals("全部") || filter.equals(order.getFormat()) || filter.equals(order.getLanguage())) {
					shownTimes.add(order);
				}
			}
		}
		for (int i = 0; i < filterBar.getChildCount(); i++) {
			Button button = (Button) filterBar.getChildAt(i);
			// Marks the button whose text equals the filter as selected and clears all the others.
			button.setSelected(filter.equals(button.getText().toString()));
		}
		timeGrid.setAdapter(new ScreeningAdapter(this, shownTimes));
		if (shownTimes.isEmpty()) {
			showToast("暂无场次");
		}
	}

	void selectTime(int position) {
		// A new showtime replaces the hall and discards the seats picked on the previous map.
		selectedHall = (Order) shownTimes.get(position);
		hallText.setText(selectedHall.getHall() + " " + selectedHall.getShowTime());
		selectedSeats.clear();
		pendingAction = 2;
		sendRequest(new SeatInfo(selectedHall.getPlayId()));
	}

	/** maxX rows, maxY cells a row; a row is numbered when it holds seats. */
	private void showSeatMap() {
		// The column count uses maxY and the height uses maxX, so maxX counts rows and maxY counts
		// cells per row. For example, maxX 10, maxY 20 and cellSize 40 give an 800 by 400 pixel
		// grid.
		seatGrid.setNumColumns(SeatInfo.maxY);
		seatGrid.setColumnWidth(cellSize);
		seatGrid.setLayoutParams(new FrameLayout.LayoutParams(SeatInfo.maxY * cellSize, SeatInfo.maxX * cellSize));
		// a new adapter each time: SeatAdapter draws a cell's state only when the cell is created
		seatGrid.setAdapter(new SeatAdapter(this, seatMap, cellSize, cellSize));
		rowLabels.removeAllViews();
		for (int y = 0; y < SeatInfo.maxX; y++) {
			TextView label = new TextView(this);
			label.setGravity(Gravity.CENTER);
			label.setText(hasFreeSeat(y) ? String.valueOf(y + 1) : "");
			rowLabels.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellSize));
		}
		String seats = "";
		for (Seat seat : selectedSeats) {
			seats += seat.getName() + " ";
		}
		// For example, two seats named A and B show as "A B 共2张".
		selectedText.setText(seats + "共" + selectedSeats.size() + "张");
	}

	/** A free seat (state 0) becomes selected (10) and back; gaps and sold seats do nothing. */
	void toggleSeat(int position) {
		Seat seat = seatMap[position];
		// States are strings: "10" means selected and "0" means free; a seat in any other state is
		// left alone.
		if ("10".equals(seat.getState())) {
			seat.setState("0");
			selectedSeats.remove(seat);
		} else if (!"0".equals(seat.getState())) {
			return;
		} else if (selectedSeats.size() >= maxSeats) {
			showMessage("抱歉,一次购买不能超过6个座位!");
			return;
		} else {
			seat.setState("10");
			selectedSeats.add(seat);
		}
		// Redraws the whole map and the selection text after every change.
		showSeatMap();
	}

	/** Totals for the pay screen (pricedata per seat; the quick path's quickpricedata), then the lock. */
	void confirm() {
		int count = selectedSeats.size();
		// Only the first group's fee counts. For example, 3 seats at a fee of 35 give 105; with no
		// groups the total is 0.
		totalPrice = count * (seatGroups.isEmpty() ? 0 : seatGroups.get(0).getFee());
		quickUnitPrice = payGroups.isEmpty() ? 0 : payGroups.get(0).getFee();
		// The quick path uses the first pay group's fee in the same way, and it is also 0 when the
		// list is empty.
		quickTotalPrice = count * quickUnitPrice;
		validateAndLock();
	}
}
