/*
 * Positive button of the install prompt for the order path. It hands the activity to
 * PayPluginHelper.installPlugin, and payment does not resume from here.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

import com.payplugin.PayPluginHelper;

/** 确定: installs the UnionPay plug-in (order payment). */
final class ConfirmInstallListener implements DialogInterface.OnClickListener {
	final SelectSeatActivity activity;

	ConfirmInstallListener(SelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PayPluginHelper.installPlugin(activity);
	}
}
