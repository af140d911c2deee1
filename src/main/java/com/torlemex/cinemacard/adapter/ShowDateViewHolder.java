/*
 * Caches the date and week TextViews of one ShowDateAdapter cell, stored as the cell's tag and
 * reused on recycling.
 */
package com.torlemex.cinemacard.adapter;

import android.widget.TextView;

/**
 * 影院日期选择ViewHolder
 *
 *
 */

final class ShowDateViewHolder
{
    TextView dateView;
    TextView weekView;

    ShowDateViewHolder(ShowDateAdapter adapter){
        super();
        this.adapter = adapter;
    }

    final ShowDateAdapter adapter; // outer this
}
