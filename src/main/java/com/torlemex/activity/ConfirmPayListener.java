/*
 * Positive button of the install prompt for the quick-order path. It has the same body as
 * ConfirmInstallListener and passes SelectSeatActivity to installPlugin.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

import com.payplugin.PayPluginHelper;

/** 确定: installs the UnionPay plug-in (quick order payment). */
final class ConfirmPayListener implements DialogInterface.OnClickListener {
	final SelectSeatActivity activity;

	ConfirmPayListener(SelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PayPluginHelper.installPlugin(activity);
	}
}
