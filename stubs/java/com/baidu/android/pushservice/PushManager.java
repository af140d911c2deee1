package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu push SDK's manager (a push service, not rebuilt): no messages arrive.
 */
public final class PushManager {
	/** Sets the default notification builder. */
	public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder notificationBuilder) {
	}

	/** An app screen started. */
	public static void activityStarted(Activity activity) {
	}
}
