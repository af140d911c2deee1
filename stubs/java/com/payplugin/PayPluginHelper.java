/*
 * tn and mode are ignored; onActivityResult is invoked directly, without the caller pausing and
 * resuming as around the real plug-in's screen.
 */
package com.payplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * STAND-IN for the UnionPay payment plug-in (a billing service, not rebuilt). The real plug-in
 * takes the order's tn, runs its own payment screen and answers in the caller's
 * onActivityResult with the extra pay_result. This one answers the same way, right after
 * startPayment returns: "cancel" (unpaid). Only a test's own call to setAnswer may choose another
 * return code or pay_result. installPlugin has nothing to install.
 */
public final class PayPluginHelper {
	private static int returnCode = 0;
	private static String payResult = "cancel";

	/** For tests only: startPayment's return (2 or -1 ask to install) and the pay_result sent. */
	public static void setAnswer(int code, String result) {
		returnCode = code;
		payResult = result;
	}

	public static int startPayment(final Activity activity, String tn, String mode) {
		if (returnCode == 2 || returnCode == -1) {
			return returnCode;
		}
		final Intent data = new Intent().putExtra("pay_result", payResult);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return returnCode;
	}

	public static void installPlugin(Context context) {
	}
}
