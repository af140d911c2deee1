/*
 * Loads the next page of order records. When scrolling comes to rest on the last row and more
 * pages remain, it advances currentPage. It then requests that page for recordType and keeps the
 * request on the activity.
 */
package com.torlemex.cinemacard;

import android.widget.AbsListView;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.request.CardOrderListRequest;

final class RecordScrollListener implements AbsListView.OnScrollListener
{

	RecordScrollListener(Buy_and_Book_Record_List activity)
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
		// load the next page once the list comes to rest at its last item
		if(scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && activity.currentPage != AppState.totalPages)
		{
			// The page is advanced before the request is sent. Example: with totalPages 3 and
			// currentPage 1, two stops at the end request pages 2 and 3, after which the condition
			// fails.
			activity.currentPage++;
			activity.listRequest = new CardOrderListRequest(activity.currentPage + "", Buy_and_Book_Record_List.recordType);
			activity.sendRequest(activity.listRequest);
		}
	}

	final Buy_and_Book_Record_List activity;
}
