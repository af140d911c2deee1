/*
 * Caches the three TextViews and two Buttons of one ShowtimeAdapter row. They are set as the row's
 * tag, so recycled rows skip the lookups and only have their text and button state rewritten.
 */
package com.torlemex.cinemacard.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 场次列表ViewHolder
 * 
 */
public final class ShowtimeViewHolder
{
    public TextView timeView;
    public TextView priceView;
    public TextView seatsView;
    public Button buyButton;
    public Button bookButton;

    public ShowtimeViewHolder(ShowtimeAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final ShowtimeAdapter adapter; // outer this
}
