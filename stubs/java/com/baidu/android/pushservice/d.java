package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu push SDK's manager (a push service, not rebuilt): no messages arrive.
 */
public final class d {
	/** Sets the default notification builder. */
	public static void a(Context context, b_2 notificationBuilder) {
	}

	/** An app screen started. */
	public static void a(Activity activity) {
	}
}
