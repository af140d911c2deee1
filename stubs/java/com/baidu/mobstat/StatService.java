/*
 * Unlike the real SDK, onResume and onPause time no visits.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu statistics SDK (an analytics service, not rebuilt): the app reports
 * events and screen visits to it; here they are only written to the log.
 */
public final class StatService {
	/** An event with its label. */
	public static void onEvent(Context context, String eventId, String label) {
		android.util.Log.d("stat", eventId + " " + label);
	}

	/** A screen comes to the front. */
	public static void onResume(Activity activity) {
	}

	/** A screen leaves the front. */
	public static void onPause(Activity activity) {
	}
}
