package com.torlemex.cinemacard;

import android.widget.AbsListView;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.request.CardOrderListRequest;

/**
 * onScroll is empty; paging is driven only by scroll-state changes.
 */
final class RecordScrollListener implements android.widget.AbsListView.OnScrollListener
{

	RecordScrollListener(Buy_and_Book_Record_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// load the next page once the list comes to rest at its last item
		if(i == SCROLL_STATE_IDLE && abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && activity.currentPage != AppState.totalPages)
		{
			// With totalPages 3, resting at the bottom loads page 2, then page 3, then loading
			// stops.
			activity.currentPage++;
			activity.listRequest = new CardOrderListRequest(activity.currentPage + "", Buy_and_Book_Record_List.recordType);
			activity.sendRequest(activity.listRequest);
		}
	}

	final Buy_and_Book_Record_List activity;
}
