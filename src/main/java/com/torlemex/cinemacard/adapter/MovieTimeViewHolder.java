/*
 * Keeps the time and language TextViews of one MovieTimeAdapter cell, stored as the cell's tag for
 * reuse.
 */
package com.torlemex.cinemacard.adapter;

import android.widget.TextView;

/**
 * 影院排期Movie TimeViewHolder
 * 
 */
final class MovieTimeViewHolder
{
    TextView timeView;
    TextView formatView;

    MovieTimeViewHolder(MovieTimeAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final MovieTimeAdapter adapter; // outer this
}
