/*
 * Supplies fixed-size cells for a list of ShowSession entries, each cell showing a start time and
 * a language line. Cell width and height are converted once from the static dp values to pixels in
 * the constructor. Those sizes are applied to every newly inflated cell, and getWidth exposes the
 * pixel width to callers. setItems swaps the backing list, and getCount and getView read that list
 * directly by position.
 */
package com.torlemex.cinemacard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.config.ThemeConfig;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * 影院排期Movie Time Adapter
 * 
 */
public final class MovieTimeAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The list is raw; each element must be a ShowSession, because getView casts it.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private String cinemaId;
    /**
     * These static dp sizes are read only in the constructor, so changing them affects only
     * adapters created afterwards.
     */
    public static int itemHeight = 46;
    public static int itemWidth = 75;
    private int width;
    private int height;

    public MovieTimeAdapter(Context context, ArrayList sessions, String cinemaId)
    {
        this.context = context;
        items = sessions;
        this.cinemaId = cinemaId;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Pixel sizes are fixed at construction; later changes to the static dp values do not
        // update an existing adapter.
        width = AppUtil.dpToPx(this.context, itemWidth);
        height = AppUtil.dpToPx(this.context, itemHeight);
    }

    /**
     * @return the width
     */
    public final int getWidth()
    {
        return width;
    }

    public final void setItems(ArrayList sessions)
    {
        // Only the reference is swapped. notifyDataSetChanged is not called here, so the list
        // redraws only when the caller triggers it.
        items = sessions;
    }

    public final int getCount()
    {
        // The cell count follows the current list, including one set later through setItems.
        return items.size();
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ShowSession session = (ShowSession)items.get(position);
        MovieTimeViewHolder vh = null;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.select_movietime_item, null);
            vh = new MovieTimeViewHolder(this);
            vh.timeView = (TextView)convertView.findViewById(R.id.text_select_movietime_item);
            vh.formatView = (TextView)convertView.findViewById(R.id.text_select_movie_format_language);
            convertView.setTag(vh);
            // Colour and size are applied only when a cell is first inflated.
            if(ThemeConfig.brandId == 2){
                // Opaque black, used only for brand 2.
                vh.timeView.setTextColor(Color.BLACK);
            }
            // Each new cell gets the pixel width and height computed in the constructor.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        }
        else
        {
            vh = (MovieTimeViewHolder)convertView.getTag();
        }
        // Text is set on every call, so a reused cell shows the session at its new position.
        vh.timeView.setText(session.getShowTime());
        // A null or empty language leaves the format line blank.
        if(session.getLanguage() != null && !session.getLanguage().equals(""))
            vh.formatView.setText(session.getLanguage());
        else
            vh.formatView.setText("");
        return convertView;
    }
}
