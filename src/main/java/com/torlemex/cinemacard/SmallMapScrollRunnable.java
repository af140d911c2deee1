package com.torlemex.cinemacard;

import android.os.Message;

/**
 * Sleeps in a loop, so it must run off the main thread. It stops only when isScrolling turns
 * false.
 */
final class SmallMapScrollRunnable implements Runnable {
	final CinemaCard_SelectSeat_Smallmap smallMap;
	SmallMapScrollRunnable(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
		smallMap = selectSeatSmallmap;
	}

	@Override
	public final void run() {
		// Polls every 50 ms while scrolling so the handler can realign the map
		while (smallMap.isScrolling) {
			try {
				Thread.sleep(50);

				// A fresh Message is built on every pass because a queued message cannot be sent
				// again.
				Message msg = new Message();
				msg.what = 3;
				smallMap.scrollHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				// An interrupt is swallowed, and polling continues while isScrolling stays true.
				e.printStackTrace();
			}
		}

	}
}
