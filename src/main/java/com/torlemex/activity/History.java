/*
 * Lists the user's ticket purchase records. onCreate binds the list and a network error panel,
 * then sends one TicketPurchaseRecord request. onSuccess shows the error panel when resultOk is
 * false. On an expired session it shows the error message, clears AppUtil.isSignedIn and closes.
 * Otherwise it fills the list. onFailure shows the same error panel. Taps on the panel and on list
 * items go to HistoryNetworkClickListener and HistoryItemClickListener, both given this activity.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.view.View;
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

public class History extends NetworkActiviy {
	private ImageView networkIcon;
	private TextView networkText;
	private TextView networkTipText;
	LinearLayout networkLayout;
	ListView listView;
	TicketPurchaseRecord historyRequest;
	private HistoryAdapter historyAdapter;

	@Override
	protected final void onSuccess() {
		super.onSuccess();
		// A reply that arrives but is not ok gets the same error panel as a failed request.
		if (!resultOk) {
			showNetworkError(networkLayout, networkIcon, networkText, networkTipText);
		} else {
			// Hides the error panel once data has arrived.
			networkLayout.setVisibility(View.GONE);
			if (historyRequest.sessionExpired) {
				showMessage(NetworkRequest.errorMessage);
				// Clearing the sign-in flag before finishing makes the session expiry visible to
				// the other screens that read AppUtil.
				AppUtil.isSignedIn = false;
				finish();
			} else {
				// The adapter is built once. If onSuccess runs again, the adapter holding the
				// first records list is attached again, not one built from the newer
				// historyRequest.records.
				if (historyAdapter == null) {
					historyAdapter = new HistoryAdapter(this, historyRequest.records);
				}
				this.listView.setAdapter(historyAdapter);
				this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
			}
		}
	}

	@Override
	protected final void onFailure() {
		super.onFailure();
		showNetworkError(networkLayout, networkIcon, networkText, networkTipText);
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
		// A null divider removes the lines between rows.
		listView.setDivider(null);

		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkIcon = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTipText = (TextView) findViewById(R.id.network_tip);
		networkLayout.setOnClickListener(new HistoryNetworkClickListener(this));

		historyRequest = new TicketPurchaseRecord();
		// Started after all views are bound, because onSuccess and onFailure use them.
		sendRequest(historyRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
