/*
 * Writes verbose log lines only while AppUtil.isDebugLogin is true; logTagged takes a caller-given
 * tag.
 */
package com.torlemex.config;

import android.util.Log;

import com.torlemex.util.AppUtil;

public final class Logger {
	public static void logMessage(String msg) {
		if (AppUtil.isDebugLogin)
			Log.v("", msg);
	}

	public static void logTagged(String tag, String msg) {
		if (AppUtil.isDebugLogin)
			Log.v(tag, msg);
	}
}
