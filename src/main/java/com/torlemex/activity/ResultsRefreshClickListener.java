/*
 * Works on the shared state of Ticket_Results_Refresh. Once the static refreshEnabled is off, the
 * button acts as back. Otherwise, a click during isRefreshing is ignored, and any other click
 * starts the cooldown and queries the order again.
 */
package com.torlemex.activity;

import android.view.View;

/** 刷新购票结果: asks for the order result again, at most once per 10 s; 返回 when polling ended. */
final class ResultsRefreshClickListener implements View.OnClickListener {
	final Ticket_Results_Refresh refresh;

	ResultsRefreshClickListener(Ticket_Results_Refresh refresh) {
		this.refresh = refresh;
	}

	@Override
	public void onClick(View v) {
		if (!Ticket_Results_Refresh.refreshEnabled) {
			refresh.onBackPressed();
		} else if (!refresh.isRefreshing) {
			refresh.isRefreshing = true;
			// 100 ticks of 100 ms in ResultsRefreshRunnable block another refresh for 10 s
			refresh.refreshCountdown = 100;
			refresh.queryOrderResult();
		}
	}
}
