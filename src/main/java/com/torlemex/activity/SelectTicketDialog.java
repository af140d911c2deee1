/*
 * A dialog without a title whose body is a list of ticket-type rows plus two public buttons. It
 * keeps no counts or prices itself, so the caller holds that state and wires the returned rows and
 * the buttons.
 */
package com.torlemex.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlemex.R;

/**
 * 选择票类：每种票一行（票名、价格、"-"、张数、"+"），下方为清空与确定按钮。
 * The seat screen adds the rows and attaches the count, clear and confirm listeners.
 */
public final class SelectTicketDialog extends Dialog {
	private final LinearLayout rows;
	public final Button clearButton;
	public final Button confirmButton;

	public SelectTicketDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cinemacard_select_ticket);
		rows = (LinearLayout) findViewById(R.id.ll_ticket_rows);
		clearButton = (Button) findViewById(R.id.btn_ticket_clear);
		confirmButton = (Button) findViewById(R.id.btn_ticket_confirm);
	}

	/** Adds a row for one ticket type, with its count at 0; returns it for the listeners. */
	public View addRow(String name, double price) {
		// Inflated against rows so that its layout params apply, but not attached; addView then
		// attaches it explicitly.
		View row = LayoutInflater.from(getContext()).inflate(R.layout.cinemacard_ticket_row, rows, false);
		((TextView) row.findViewById(R.id.tv_ticket_desc)).setText(name);
		((TextView) row.findViewById(R.id.tv_ticket_price)).setText("\u00A5" + price);
		((TextView) row.findViewById(R.id.tv_ticket_count)).setText("0");
		rows.addView(row);
		return row;
	}

	public void close() {
		dismiss();
	}
}
