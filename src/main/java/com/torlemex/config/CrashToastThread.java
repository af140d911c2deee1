/*
 * Shows a centred long toast with a fixed crash notice from its own thread. prepare lets Toast
 * work off the main thread, and loop keeps the thread alive until the process dies.
 */
package com.torlemex.config;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	final CrashHandler owner;

	CrashToastThread(CrashHandler handler) {
		this.owner = handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast toast = Toast.makeText(this.owner.context, "程序出错，即将退出:\r\n", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		Looper.loop();
	}
}
