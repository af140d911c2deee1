/*
 * Opens an order's details when a record row is tapped, by sending a detail request built from
 * that row's order number and type.
 */
package com.torlemex.cinemacard;

import android.view.View;
import android.widget.AdapterView;

import com.torlemex.cinemacard.model.OrderRecord;
import com.torlemex.cinemacard.request.CardOrderDetailRequest;

final class RecordItemClickListener implements AdapterView.OnItemClickListener
{

	RecordItemClickListener(Buy_and_Book_Record_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter item is cast to OrderRecord, so the adapter must hold only OrderRecord items
		// or the cast throws ClassCastException.
		OrderRecord record = (OrderRecord)activity.recordListView.getAdapter().getItem(position);
		activity.detailRequest = new CardOrderDetailRequest(record.orderNumber, record.type);
		activity.sendRequest(activity.detailRequest);
	}
	
	final Buy_and_Book_Record_List activity;
}
