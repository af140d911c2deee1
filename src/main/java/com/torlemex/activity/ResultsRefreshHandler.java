/*
 * Changes views on the thread whose looper the handler was created on, so the polling thread posts
 * here. The message content is never read.
 */
package com.torlemex.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/** Message 0 sets the refresh button text: cooldown seconds, 返回, or 刷新购票结果. */
final class ResultsRefreshHandler extends Handler {
	final Ticket_Results_Refresh refresh;

	ResultsRefreshHandler(Ticket_Results_Refresh refresh) {
		this.refresh = refresh;
	}

	@Override
	public void handleMessage(Message msg) {
		if (refresh.isRefreshing) {
			refresh.payButtonText.setTextColor(Color.GRAY);
			// Dividing by 10 and adding 1 turns ticks into whole seconds: 100 ticks show 11, 95
			// show 10, and 1 shows 1.
			refresh.payButtonText.setText("刷新购票结果(" + (refresh.refreshCountdown / 10 + 1) + ")");
		} else {
			refresh.payButtonText.setTextColor(Color.rgb(255, 120, 0));
			refresh.payButtonText.setText(Ticket_Results_Refresh.refreshEnabled ? "刷新购票结果" : "返      回");
		}
	}
}
