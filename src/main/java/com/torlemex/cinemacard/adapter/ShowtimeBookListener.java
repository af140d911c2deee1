package com.torlemex.cinemacard.adapter;

import android.view.View;

import com.torlemex.cinemacard.CinemaCard_SelectSeatActivity;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.util.AppUtil;

/**
 * 场次列表-预订点击事件监听器
 * 
 */
final class ShowtimeBookListener implements View.OnClickListener
{

    ShowtimeBookListener(ShowtimeAdapter adapter, int position, ShowSession item)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v)
    {
        AppUtil.selectedSessionIndex = position;
        // false marks the reservation path. The buy listener sets it to true.
        AppUtil.isBuying = false;
        CinemaCard_SelectSeatActivity.scheduleId = item.getId();
        // Login is required only when bookingEnabled is "0". The last else belongs to this test because
        // the inner if already has its own else.
        if(BookingState.bookingEnabled.equals("0"))
	        if(AppState.sessionId == null || AppState.sessionId.length() == 0)
	            adapter.activity.goLogin(); // 未登录
	        else 
	        	adapter.activity.goSelectSeat();
        else
            adapter.activity.goSelectSeat();
    }

    final ShowtimeAdapter adapter; // outer this

    private final int position;
    private final ShowSession item;
}
