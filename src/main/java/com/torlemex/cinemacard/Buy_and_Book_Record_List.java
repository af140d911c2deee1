/*
 * Loads member-card order records page by page into the shared AppState.orderRecords list and
 * opens a record's detail screen when it is tapped. List pages and detail fetches share one
 * success and failure pair. A null detailRequest means the reply is a list page; otherwise it is a
 * detail, and both handlers set detailRequest back to null afterwards. The scroll, item-click and
 * retry listeners get this activity and reach it through its package-visible fields.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.adapter.TicketOrderAdapter;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.request.CardOrderDetailRequest;
import com.torlemex.cinemacard.request.CardOrderListRequest;
import com.torlemex.info.NetworkRequest;

/**
 * 会员卡购票 / 预订记录（分页）。type "sell" 为购票记录，"book" 为预订记录；点击一条记录查看详情。
 */
public class Buy_and_Book_Record_List extends NetworkActiviy {
	/**
	 * Static and overwritten by every onCreate, so it always holds the type of the most recently
	 * created list.
	 */
	static String recordType;
	int currentPage = 1;
	CardOrderListRequest listRequest;
	CardOrderDetailRequest detailRequest;
	ListView recordListView;
	View retryLayout;
	private TicketOrderAdapter adapter;

	@Override
	protected void onSuccess() {
		super.onSuccess();
		// With no detail fetch pending, the reply was a list page, and only a redraw of the
		// adapter over the shared list is needed.
		if (detailRequest == null) {
			adapter.notifyDataSetChanged();
			return;
		}
		if (detailRequest.orderDetail != null) {
			// "sell" opens Buy_Record_Detail; any other type, null included, opens
			// Book_Record_Detail.
			Intent intent = new Intent(this, "sell".equals(recordType) ? Buy_Record_Detail.class : Book_Record_Detail.class);
			intent.putExtra("orderDetail", detailRequest.orderDetail);
			startActivity(intent);
		}
		// Cleared whether or not a detail came back, so the next reply is treated as a list page
		// again.
		detailRequest = null;
	}

	@Override
	protected void onFailure() {
		super.onFailure();
		// Only a failed first list page replaces the screen with the retry view. Later pages and
		// detail fetches just show the error message.
		if (detailRequest == null && currentPage == 1) {
			showNetworkError((LinearLayout) retryLayout, (ImageView) findViewById(R.id.img_network),
					(TextView) findViewById(R.id.network), (TextView) findViewById(R.id.network_tip));
			return;
		}
		if (detailRequest == null) {
			// a failed later page is asked for again at the next rest at the bottom
			currentPage--;
		}
		detailRequest = null;
		showMessage(NetworkRequest.errorMessage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemacard_record_list);
		recordType = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.text_record_title)).setText("sell".equals(recordType) ? "购票记录" : "预订记录");
		recordListView = (ListView) findViewById(R.id.list_record);
		adapter = new TicketOrderAdapter(this, AppState.orderRecords);
		recordListView.setAdapter(adapter);
		recordListView.setOnItemClickListener(new RecordItemClickListener(this));
		recordListView.setOnScrollListener(new RecordScrollListener(this));
		retryLayout = findViewById(R.id.network_lay);
		retryLayout.setOnClickListener(new RecordListResetListener(this));
		// The shared list is emptied before page 1 is requested, so records from an earlier visit
		// or the other type do not remain.
		AppState.orderRecords.clear();
		listRequest = new CardOrderListRequest(currentPage + "", recordType);
		sendRequest(listRequest);
	}
}
