/*
 * Turns a click on the dialog into a server query of the order result on the seat activity; which
 * button was pressed is ignored.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/** OK of the UnionPay result dialog: the server decides whether the order is paid. */
final class PayResultListener implements DialogInterface.OnClickListener {
	final SelectSeatActivity activity;

	PayResultListener(SelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.queryOrderResult();
	}
}
