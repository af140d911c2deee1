/*
 * A loop for a background thread; it stops when orderValid turns false or when the thread is
 * interrupted.
 */
package com.torlemex.activity;

/** Counts the order's time down once a second; at zero the order becomes invalid. */
final class TicketPayCountdownRunnable implements Runnable {
	final Ticket_Pay pay;

	TicketPayCountdownRunnable(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void run() {
		while (pay.orderValid) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			pay.secondsLeft--;
			// For example, 599 seconds left gives 9 minutes and 59 seconds; the % 3600 drops whole
			// hours from the minutes.
			pay.minutes = pay.secondsLeft % 3600 / 60;
			pay.seconds = pay.secondsLeft % 60;
			pay.timerHandler.sendEmptyMessage(0);
			if (pay.secondsLeft <= 0) {
				pay.invalidateOrder();
			}
		}
	}
}
