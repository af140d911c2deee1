/*
 * Caches the title, status and price TextViews of one PriceListAdapter row, kept as the row's tag
 * for reuse.
 */
package com.torlemex.cinemacard.adapter;

import android.widget.TextView;

public final class PriceViewHolder
{
    public TextView titleView;
    public TextView leftView;
    public TextView priceView;

    public PriceViewHolder(PriceListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final PriceListAdapter adapter; // outer this
}
