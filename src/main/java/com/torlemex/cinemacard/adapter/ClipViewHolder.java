/*
 * Holds the three TextViews of one ClipAdapter row so getView can refill a recycled row without
 * looking them up again.
 */
package com.torlemex.cinemacard.adapter;

import android.widget.TextView;

public final class ClipViewHolder
{
    public TextView titleView;
    public TextView infoView;
    public TextView timeView;

    public ClipViewHolder(ClipAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final ClipAdapter adapter; // outer this
}
