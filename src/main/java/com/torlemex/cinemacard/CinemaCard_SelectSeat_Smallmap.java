/*
 * Seat picking for one member-card showtime. onCreate collects the same movie's showtimes on the
 * same day from ShowListRequest.sessions into a strip. switchLayoutByPosition clears the chosen
 * seats, marks one showtime and asks for its seat status. onSuccess branches on pendingAction,
 * which each request sets just before sending. A status reply builds the grid over the static
 * seatMap, a discount reply opens the ticket dialog, and an unlock reply reloads through
 * refreshHandler. onResume starts a SmallMapScrollRunnable thread. If seats are still locked from
 * a confirm screen, it unlocks them before the map is reloaded.
 */
package com.torlemex.cinemacard;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.adapter.SeatAdapter;
import com.torlemex.cinemacard.adapter.MovieTimeAdapter;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.cinemacard.request.CardPlayDiscountRequest;
import com.torlemex.cinemacard.request.SeatLockRequest;
import com.torlemex.cinemacard.request.SeatStatusRequest;
import com.torlemex.cinemacard.request.SeatUnlockRequest;
import com.torlemex.cinemacard.request.ShowListRequest;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Seat;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * 会员卡选座：上方为同一影片当天的场次条（layoutSwitcher），下方为座位图，左侧的行号列
 * （mapView）随座位图上下滚动。选好座位后购票先选票类再锁座，预订直接锁座。
 */
public class CinemaCard_SelectSeat_Smallmap extends CinemaCard_SelectSeatActivity {
    /**
     * Static and row-major: the seat at (row, column) is seatMap[row *
     * SeatStatusRequest.columnCount + column]. showLayouts reads count * columnCount entries, so
     * it needs a map at least that long.
     */
    public static Seat[] seatMap = new Seat[0];
    ArrayList<ShowSession> daySessions = new ArrayList<ShowSession>();
    /**
     * Index into daySessions of the showtime whose seats are shown.
     */
    int currentPosition;
    /**
     * Together with maxIndex, set in switchLayoutByPosition from the chosen position and the
     * strip's width in cells.
     */
    int minIndex;
    int maxIndex;
    /**
     * Row count of the last seat map loaded, taken from SeatStatusRequest.rowCount on a status
     * reply.
     */
    int layoutCount;
    /**
     * Set true in onResume just before the scroll thread starts, and false in onPause. Each resume
     * starts a new thread.
     */
    boolean isScrolling;
    LayoutSwitcher layoutSwitcher;
    ScrollView scrollView;
    LinearLayout mapView;
    AbsoluteLayout.LayoutParams mapLayoutParams;
    /**
     * Gets message 0 after a seat grid is built and message 1 after a showtime is switched.
     */
    Handler scrollHandler = new SmallMapScrollHandler(this);
    private final Handler refreshHandler = new SmallMapRefreshHandler(this);
    private GridView timeGrid;
    private GridView seatGrid;
    private TextView infoText;
    /**
     * Pixel side of one seat cell (SeatAdapter.seatWidthDp converted). The grid's width and height
     * and the height of each row label all use it, so the labels line up with the seat rows.
     */
    private int seatSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_selectseat_smallmap);
        // The "selectHall" extra must be a ShowSession, or the cast throws.
        selectedSession = (ShowSession) getIntent().getSerializableExtra("selectHall");
        // The showtimes of the same movie on the same day
        for (Object item : ShowListRequest.sessions) {
            ShowSession session = (ShowSession) item;
            if (session.getMovieId().equals(selectedSession.getMovieId())
                    && session.getShowDate().equals(selectedSession.getShowDate())) {
                // size() is read before the add, so it is the index this session is about to get.
                // For example, with two matches already added, currentPosition becomes 2.
                if (session.getId().equals(selectedSession.getId())) {
                    currentPosition = daySessions.size();
                }
                daySessions.add(session);
            }
        }
        // With no match in the static list, the strip still shows the chosen showtime alone, and
        // currentPosition stays 0.
        if (daySessions.isEmpty()) {
            daySessions.add(selectedSession);
        }
        ((TextView) findViewById(R.id.tv_seat_title)).setText(movieName);
        infoText = (TextView) findViewById(R.id.tv_seat_info);
        layoutSwitcher = (LayoutSwitcher) findViewById(R.id.ls_movietime);
        timeGrid = (GridView) findViewById(R.id.gv_movietime);
        MovieTimeAdapter timeAdapter = new MovieTimeAdapter(this, daySessions, BookingState.cinemaId);
        // LayoutSwitcher divides by itemWidth, so it takes the adapter's cell width here.
        layoutSwitcher.itemWidth = timeAdapter.getWidth();
        // All showtimes sit in one row inside the horizontal scroller. For example, 5 cells of 120
        // px give a 600 px grid.
        timeGrid.getLayoutParams().width = timeAdapter.getCount() * timeAdapter.getWidth();
        timeGrid.setNumColumns(timeAdapter.getCount());
        timeGrid.setAdapter(timeAdapter);
        timeGrid.setOnItemClickListener(new SmallMapItemClickListener(this));
        findViewById(R.id.btn_current_time).setOnClickListener(new SmallMapScrollClickListener(this));
        scrollView = (ScrollView) findViewById(R.id.sv_seat);
        seatGrid = (GridView) findViewById(R.id.gv_seat);
        seatGrid.setOnItemClickListener(new SeatGridClickListener(this));
        mapView = (LinearLayout) findViewById(R.id.ll_seat_rows);
        // The cast needs the row-number column to sit inside an AbsoluteLayout.
        mapLayoutParams = (AbsoluteLayout.LayoutParams) mapView.getLayoutParams();
        seatSize = AppUtil.dpToPx(this, SeatAdapter.seatWidthDp);
        findViewById(R.id.btn_seat_confirm).setOnClickListener(new SmallMapClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the thread starts, so the runnable sees true from its first read.
        isScrolling = true;
        new Thread(new SmallMapScrollRunnable(this)).start();
        if (AppUtil.isSeatLocked) {
            // Back from a confirm screen: free the locked seats, then reload the map.
            pendingAction = UNLOCK;
            sendRequest(new SeatUnlockRequest(scheduleId, lockedSeatIds, SeatLockRequest.lockFlag));
        } else {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isScrolling = false;
    }

    /** Shows the seats of the showtime at position. */
    void switchLayoutByPosition(int position) {
        currentPosition = position;
        selectedSession = daySessions.get(position);
        scheduleId = selectedSession.getId();
        showLanguage = selectedSession.getLanguage();
        selectedSeatList.clear();
        for (int i = 0; i < timeGrid.getChildCount(); i++) {
            timeGrid.getChildAt(i).setBackgroundResource(i == position ? R.drawable.btn_1004_s : R.drawable.btn_1004);
        }
        // The strip shows this showtime while its first cell lies within minIndex..maxIndex.
        maxIndex = position;
        // For example, a 400 px strip with 120 px cells shows 3 cells, so position 5 gives
        // minIndex 3 and maxIndex 5. Position 1 gives 1 + 1 - 3 = -1, which is clamped to 0. A
        // strip narrower than one cell still counts as one cell, so minIndex equals position.
        minIndex = Math.max(0, position + 1 - Math.max(1, layoutSwitcher.getWidth() / layoutSwitcher.itemWidth));
        infoText.setText(cinemaName + "  " + showDayName + " " + showDayLabel + "  "
                + selectedSession.getShowTime() + "  " + selectedSession.getHallName());
        scrollHandler.sendEmptyMessage(1);
        pendingAction = STATUS;
        // The session's update time goes with the status request. The reply comes back to
        // onSuccess as STATUS.
        sendRequest(new SeatStatusRequest(BookingState.cinemaId, scheduleId, selectedSession.getUpdateTime()));
    }

    void scrollLayouts(int delta) {
        // delta counts cells: for example, -1 with 120 px cells scrolls 120 px to the left.
        layoutSwitcher.smoothScrollBy(delta * layoutSwitcher.itemWidth, 0);
    }

    /** Row numbers beside the seat rows; an aisle row has none. */
    void showLayouts(int count) {
        // Old labels are removed so that repeated calls don't stack rows.
        mapView.removeAllViews();
        for (int row = 0; row < count; row++) {
            boolean hasSeat = false;
            for (int column = 0; column < SeatStatusRequest.columnCount; column++) {
                // A row counts as an aisle only when every seat in it has state "-1". Numbers
                // still follow the row index, so if row index 2 is an aisle, row index 3 is
                // labelled "4".
                hasSeat |= !seatMap[row * SeatStatusRequest.columnCount + column].getState().equals("-1");
            }
            TextView label = new TextView(this);
            label.setGravity(Gravity.CENTER);
            label.setText(hasSeat ? "" + (row + 1) : "");
            // Each label is seatSize high so it sits level with its seat row.
            mapView.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, seatSize));
        }
        mapView.setVisibility(View.VISIBLE);
    }

    void hideLayouts() {
        mapView.setVisibility(View.INVISIBLE);
    }

    /** A free seat ("0") becomes selected ("10") and back. */
    void toggleSeat(int position, ImageView view) {
        // Only states "0" and "10" change here; a tap on any other state does nothing. Freeing a
        // seat of kind "3" restores the seatlove image.
        Seat seat = seatMap[position];
        if (seat.getState().equals("10")) {
            seat.setState("0");
            selectedSeatList.remove(seat);
            view.setImageResource("3".equals(seat.getKind()) ? R.drawable.seatlove : R.drawable.seat);
        } else if (seat.getState().equals("0")) {
            // The limit applies only to adding a seat. For example, with selectSeatMax 4 and four
            // seats chosen, a fifth tap shows the message and the seat stays "0".
            if (selectedSeatList.size() >= selectSeatMax) {
                showMessage("很抱歉，本场您最多选择" + selectSeatMax + "个座位");
                return;
            }
            seat.setState("10");
            selectedSeatList.add(seat);
            view.setImageResource(R.drawable.seatselect);
        }
    }

    /** 选好了: buying asks for the ticket types first, booking locks the seats at once. */
    void onMapClick() {
        if (selectedSeatList.isEmpty()) {
            showMessage("请选择座位");
        } else if (AppUtil.isBuying) {
            pendingAction = DISCOUNT;
            // The discount reply arrives as DISCOUNT and leads to showTicketDialog.
            sendRequest(new CardPlayDiscountRequest(AppState.cardNumber, scheduleId));
        } else {
            lockSeats();
        }
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        if (pendingAction == STATUS) {
            // Column count, width and height all come from the static counts in SeatStatusRequest.
            // For example, 20 columns of 40 px give an 800 px wide grid.
            seatGrid.setNumColumns(SeatStatusRequest.columnCount);
            ViewGroup.LayoutParams params = seatGrid.getLayoutParams();
            params.width = SeatStatusRequest.columnCount * seatSize;
            params.height = SeatStatusRequest.rowCount * seatSize;
            seatGrid.setLayoutParams(params);
            // The adapter draws the same seatMap array that toggleSeat changes, so a grid position
            // equals a seatMap index.
            seatGrid.setAdapter(new SeatAdapter(this, seatMap, seatSize, seatSize));
            layoutCount = SeatStatusRequest.rowCount;
            scrollHandler.sendEmptyMessage(0);
        } else if (pendingAction == DISCOUNT) {
            showTicketDialog();
        } else if (pendingAction == UNLOCK) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        // Without a network nothing is shown here.
        if (hasNetwork) {
            showMessage(NetworkRequest.errorMessage);
        }
    }
}
