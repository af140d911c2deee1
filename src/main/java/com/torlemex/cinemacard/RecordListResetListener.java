/*
 * Retries the order record list: it hides the retry layout, clears AppState.orderRecords and
 * requests the current page again for the static recordType.
 */
package com.torlemex.cinemacard;

import android.view.View;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.request.CardOrderListRequest;

final class RecordListResetListener implements View.OnClickListener
{

	RecordListResetListener(Buy_and_Book_Record_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Cached records are cleared before the current page is requested again.
		activity.retryLayout.setVisibility(View.GONE);
		AppState.orderRecords.clear();
		// currentPage is not reset, so the retry asks again for the same page number, turned into
		// a string by concatenation.
		activity.listRequest = new CardOrderListRequest(activity.currentPage + "", Buy_and_Book_Record_List.recordType);
		activity.sendRequest(activity.listRequest);
	}
	
	final Buy_and_Book_Record_List activity;
}
