/*
 * Reports the first location fix to NaviMapView by posting message 1002 to its handler.
 */
package com.torlemex.amap;

import android.os.Message;

final class LocateRunnable implements Runnable {

	final LocateButtonListener listener;

	LocateRunnable(LocateButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// The message is sent through the handler rather than handled here.
		listener.activity.handler.sendMessage(Message.obtain(listener.activity.handler, 1002));
	}
}
