package com.torlemex.config;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	final CrashHandler owner;

	CrashToastThread(CrashHandler handler) {
		this.owner = handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast toast = Toast.makeText(this.owner.context, "程序出错，即将退出:\r\n", 1);
		toast.setGravity(17, 0, 0);
		toast.show();
		Looper.loop();
	}
}
