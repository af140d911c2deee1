/*
 * Listens to scrolling of the recharge record screen's list; both callbacks are empty, so
 * scrolling loads nothing more.
 */
package com.torlemex.cinemacard;

import android.widget.AbsListView;

final class RechargeRecordScrollListener implements AbsListView.OnScrollListener
{

	RechargeRecordScrollListener(CinemaCard_Recharge_Record_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	final CinemaCard_Recharge_Record_List activity;
}
