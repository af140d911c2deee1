package com.torlemex.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.adapter.HistoryAdapter;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.TicketPurchaseRecord;
import com.torlemex.util.AppUtil;

/**
 * Loads the ticket purchase records and shows them in a list, or shows the network error panel
 * when the request fails.
 */
public class History extends NetworkActiviy {
	private ImageView img11;
	private TextView nettv1;
	private TextView textgengssss;
	LinearLayout lineNetwork111;
	ListView listView;
	TicketPurchaseRecord historyModel;
	private HistoryAdapter historyAdapter;

	@Override
	protected final void onSuccess() {
		super.onSuccess();
		if (!resultOk) {
			showNetworkError(lineNetwork111, img11, nettv1, textgengssss);
		} else {
			// 8 is View.GONE; hides the error panel once data has arrived.
			lineNetwork111.setVisibility(8);
			// An expired session shows the server message and closes this screen instead of
			// showing the list.
			if (historyModel.sessionExpired) {
				showMessage(NetworkRequest.errorMessage);
				AppUtil.isFirstLaunch = false;
				finish();
			} else {
				ListView listView = this.listView;
				// Built only once, so a later successful load reuses the adapter and records from
				// the first load.
				if (historyAdapter == null) {
					historyAdapter = new HistoryAdapter(this, historyModel.records);
				}
				listView.setAdapter(historyAdapter);
				this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
			}
		}
	}

	@Override
	protected final void onFailure() {
		super.onFailure();
		showNetworkError(lineNetwork111, img11, nettv1, textgengssss);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		listView = (ListView) findViewById(R.id.listhistory);
		listView.setDivider(null);

		lineNetwork111 = (LinearLayout) findViewById(R.id.network_lay);
		img11 = (ImageView) findViewById(R.id.img_network);
		nettv1 = (TextView) findViewById(R.id.network);
		textgengssss = (TextView) findViewById(R.id.network_tip);
		lineNetwork111.setOnClickListener(new HistoryNetworkClickListener(this));

		historyModel = new TicketPurchaseRecord();
		// Started after all views are bound, because onSuccess and onFailure use them.
		sendRequest(historyModel);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
