/*
 * A loop for a background thread. It ends when polling stops, when the activity is finishing, or
 * when the thread is interrupted.
 */
package com.torlemex.activity;

/** Ticks every 100 ms while polling: updates the button and runs down the refresh cooldown. */
final class ResultsRefreshRunnable implements Runnable {
	final Ticket_Results_Refresh refresh;

	ResultsRefreshRunnable(Ticket_Results_Refresh refresh) {
		this.refresh = refresh;
	}

	@Override
	public void run() {
		while (refresh.isPolling && !refresh.isFinishing()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			refresh.refreshHandler.sendEmptyMessage(0);
			// The cooldown counts down only while refreshing; after 100 ticks of about 100 ms,
			// stopRefreshing is called.
			if (refresh.isRefreshing && --refresh.refreshCountdown <= 0) {
				refresh.stopRefreshing();
			}
		}
	}
}
