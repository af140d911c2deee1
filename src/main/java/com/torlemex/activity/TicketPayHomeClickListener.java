/*
 * The global AppUtil.isQuickBuy flag decides which lock is released: the quick-buy lock or the
 * regular seat lock. Closing the screens is left to the reply.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.util.AppUtil;

/** 返回首页: releases the seat lock; the reply (20 or 13) closes the screens. */
final class TicketPayHomeClickListener implements View.OnClickListener {
	final Ticket_Pay pay;

	TicketPayHomeClickListener(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		if (AppUtil.isQuickBuy) {
			pay.startQuickUnlock();
		} else {
			pay.startUnlock();
		}
	}
}
