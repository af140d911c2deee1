/*
 * Caches the three TextViews of one GroupedListAdapter child row. It is stored as the row's tag
 * and read back when the row is recycled.
 */
package com.torlemex.cinemacard.adapter;

import android.widget.TextView;

public final class GroupedViewHolder {
	public TextView titleView;
	public TextView leftView;
	public TextView timeView;
	
	public GroupedViewHolder(GroupedListAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
    final GroupedListAdapter adapter; // outer this
}
