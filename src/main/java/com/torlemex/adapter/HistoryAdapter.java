/*
 * Fills recycled or new item_history rows from TicketRecord entries. Cinema and hall are joined
 * with a space, and the status code becomes a purchase-result label. Only status "1" counts as
 * success: any other value, null included, shows 购票失败.
 */
package com.torlemex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.model.TicketRecord;

import java.util.List;

/**
 * Rows of the purchase history: movie, cinema and hall, show time and the purchase result.
 */
public final class HistoryAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;

	public HistoryAdapter(Activity activity, List records) {
		super(activity, 0, records);
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TicketRecord record = (TicketRecord) getItem(position);
		// A row is inflated only when there is none to reuse. The four texts are overwritten on
		// every bind, so no earlier record shows through.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_history, null);
		}
		((TextView) convertView.findViewById(R.id.history_movie)).setText(record.getMovieName());
		((TextView) convertView.findViewById(R.id.history_cinema)).setText(record.getCinemaName() + " " + record.getHallName());
		((TextView) convertView.findViewById(R.id.history_time)).setText(record.getShowTime());
		((TextView) convertView.findViewById(R.id.history_status)).setText("1".equals(record.getStatus()) ? "购票成功" : "购票失败");
		return convertView;
	}
}
