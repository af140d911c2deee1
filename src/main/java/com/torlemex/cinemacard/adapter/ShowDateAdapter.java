/*
 * Supplies fixed-size cells for a list of ShowDateItem entries, each with a week line and a date
 * line. The static dp sizes are turned into pixels once at construction and set on every newly
 * inflated cell. getWidth hands the pixel width to callers. getItem returns the element at the
 * given position.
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
import com.torlemex.cinemacard.model.ShowDateItem;
import com.torlemex.config.ThemeConfig;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * 影院排期Adapter
 * 
 */
public final class ShowDateAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The list is raw; each element must be a ShowDateItem, because getView casts it.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * These static dp sizes are read only in the constructor.
     */
    public static int itemWidth = 82;
    public static int itemHeight = 50;
    private int height;
    private int width;

    public ShowDateAdapter(Context context, ArrayList dates)
    {
        this.context = context;
        items = dates;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        width = AppUtil.dpToPx(this.context, itemWidth);
        height = AppUtil.dpToPx(this.context, itemHeight);
    }

    public final int getWidth(){
    	
    	// This is the pixel width computed once from itemWidth, not the dp value.
    	return this.width;
    }
    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        // Returns the same element that getView renders at this position, typed as Object.
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShowDateItem dateItem = (ShowDateItem)items.get(position);
        ShowDateViewHolder vh = null;
        if(convertView == null)
        {
            vh = new ShowDateViewHolder(this);
            convertView = inflater.inflate(R.layout.cinema_select_movietime_item, null);
            vh.weekView = (TextView)convertView.findViewById(R.id.tv_week);
            vh.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            convertView.setTag(vh);
            // Colour and size are applied only when a cell is first inflated.
            if(ThemeConfig.brandId == 2)
            {
                // Opaque black, used only for brand 2.
                vh.weekView.setTextColor(Color.BLACK);
            }
            // Each new cell gets the pixel width and height computed in the constructor.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        }
        else
        {
            vh = (ShowDateViewHolder)convertView.getTag();
        }
        // The item's name goes to the date view and its value to the week view, on every call, so
        // a reused cell shows the date at its new position.
        vh.dateView.setText(dateItem.getName());
        vh.weekView.setText(dateItem.getValue());
        return convertView;
    }
}
