/*
 * Creates, shows and returns an indeterminate, cancelable progress dialog with the given message.
 * The caller keeps the returned dialog so it can dismiss it later.
 */
package com.torlemex.alipay;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while a payment app has the order. */
public final class DialogHelper {
	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}
}
