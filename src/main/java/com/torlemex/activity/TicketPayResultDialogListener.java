/*
 * Every button it is attached to leads to Ticket_Pay.queryOrderResult; neither the which argument
 * nor the dialog is consulted.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/** OK of the UnionPay result dialog: whatever the plug-in said, the server decides (payResult). */
final class TicketPayResultDialogListener implements DialogInterface.OnClickListener {
	final Ticket_Pay pay;

	TicketPayResultDialogListener(Ticket_Pay pay, String payResult) {
		this.pay = pay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pay.queryOrderResult();
	}
}
