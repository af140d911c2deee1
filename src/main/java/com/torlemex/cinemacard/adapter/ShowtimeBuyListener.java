/*
 * Handles a tap on a session's buy button. It records the row index, buying mode and session id in
 * shared static state, then sends the user to login or seat selection through the adapter's
 * activity. Login comes first when there is no session id, or when BookingState.cinemaId differs
 * from the cinema id stored in shared preferences.
 */
package com.torlemex.cinemacard.adapter;

import android.view.View;

import com.torlemex.MainActivity;
import com.torlemex.cinemacard.CinemaCard_SelectSeatActivity;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.util.AppUtil;

/**
 * 场次列表-购票点击事件监听器
 * 
 */
final class ShowtimeBuyListener implements View.OnClickListener
{

    ShowtimeBuyListener(ShowtimeAdapter adapter, int position, ShowSession item)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v)
    {
        // These statics are set before any branch, so the selection is kept even when the login
        // path is taken.
        AppUtil.selectedSessionIndex = position;
        AppUtil.isBuying = true;
        CinemaCard_SelectSeatActivity.scheduleId = item.getId();
        // A null or empty session id counts as not logged in.
        if(AppState.sessionId == null || AppState.sessionId.length() == 0){
            adapter.activity.goLogin(); // 未登录
            return;
        }
        // 已登录的影院与当前影院不同时重新登录
        if(!BookingState.cinemaId.equals(MainActivity.preferences.getString("SHARE_CINEMA_ID", "")))
            adapter.activity.goLogin();
        else
        	adapter.activity.goSelectSeat();
    }

    final ShowtimeAdapter adapter; // outer this
    private final int position;
    private final ShowSession item;

}
