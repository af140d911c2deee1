/*
 * Shows the member card's recharge records from the static CardRechargeListRequest.rechargeRecords
 * list and redraws it after each successful load. Scroll events go to
 * RechargeRecordScrollListener. Every failed load swaps in the retry view, whose click listener
 * also performs the first load.
 */
package com.torlemex.cinemacard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.adapter.PriceListAdapter;
import com.torlemex.cinemacard.request.CardRechargeListRequest;

/**
 * 会员卡充值记录（类型、状态、金额、时间）。
 */
public class CinemaCard_Recharge_Record_List extends NetworkActiviy {
	View retryLayout;
	CardRechargeListRequest listRequest;
	private PriceListAdapter adapter;

	@Override
	protected void onSuccess() {
		super.onSuccess();
		// The adapter wraps the static list, so a redraw shows whatever the request has put there.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onFailure() {
		super.onFailure();
		// Every failure, whether first load or not, shows the network error view.
		showNetworkError((LinearLayout) retryLayout, (ImageView) findViewById(R.id.img_network),
				(TextView) findViewById(R.id.network), (TextView) findViewById(R.id.network_tip));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemacard_recharge_record_list);
		ListView listView = (ListView) findViewById(R.id.list_recharge_record);
		adapter = new PriceListAdapter(this, CardRechargeListRequest.rechargeRecords);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new RechargeRecordScrollListener(this));
		retryLayout = findViewById(R.id.network_lay);
		RechargeRecordResetListener resetListener = new RechargeRecordResetListener(this);
		retryLayout.setOnClickListener(resetListener);
		// the first load is the same as a retry
		resetListener.onClick(retryLayout);
	}
}
