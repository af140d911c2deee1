/*
 * Negative button of the install prompt for the quick-order path. It just dismisses the dialog,
 * and no install or payment follows.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/** 取消 (quick order): the plug-in is not installed; the user stays on the pay screen. */
final class CancelPayListener implements DialogInterface.OnClickListener {
	final SelectSeatActivity activity;

	CancelPayListener(SelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
