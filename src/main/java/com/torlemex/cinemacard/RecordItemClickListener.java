package com.torlemex.cinemacard;

import android.view.View;
import android.widget.AdapterView;

import com.torlemex.cinemacard.model.OrderRecord;
import com.torlemex.cinemacard.request.CardOrderDetailRequest;

final class RecordItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	RecordItemClickListener(Buy_and_Book_Record_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// The position indexes the adapter, whose items must be OrderRecord; the order number and
		// type pick the detail request.
		OrderRecord orderrecord = (OrderRecord)activity.recordListView.getAdapter().getItem(i);
		activity.detailRequest = new CardOrderDetailRequest(orderrecord.orderNumber, orderrecord.type);
		activity.sendRequest(activity.detailRequest);
	}
	
	final Buy_and_Book_Record_List activity;
}
