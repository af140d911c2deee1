/*
 * Shows a list of Order objects as fixed-size grid cells, each giving the show time and a format
 * and language line. The cell size is converted from the static dp values once, in the
 * constructor. getView inflates a cell only when none is recycled and caches its views in a
 * ScreeningViewHolder tag. setItems lets the caller swap the backing list.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.Order;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

public final class ScreeningAdapter extends BaseAdapter {
   /**
    * These dp sizes are read only in the constructor, so changing them affects only adapters built
    * afterwards.
    */
   public static int itemHeightDp = 46;
   public static int itemWidthDp = 75;
   private Context context;
   private int itemHeight;
   private int itemWidth;
   private ArrayList items;
   private LayoutInflater layoutInflater;

   public ScreeningAdapter(Context context, ArrayList items) {
      this.context = context;
      this.items = items;
      this.layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Converted once here, so the pixel size does not follow later changes to the static dp
      // values.
      this.itemWidth = AppUtil.dpToPx(this.context, itemWidthDp);
      this.itemHeight = AppUtil.dpToPx(this.context, itemHeightDp);
   }

   public final int getItemWidth() {
      return this.itemWidth;
   }

   /**
    * The list is replaced without notifying observers, so the caller must call
    * notifyDataSetChanged for the grid to refresh.
    */
   public final void setItems(ArrayList items) {
      this.items = items;
   }

   @Override
   public final int getCount() {
      // The list must not be null.
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      // Items and ids are not exposed here, so click handlers must read from their own copy of the
      // list by position.
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Every item must be an Order, or this cast throws ClassCastException.
      Order order = (Order)this.items.get(position);
      ScreeningViewHolder holder;
      if(convertView == null) {
         convertView = this.layoutInflater.inflate(R.layout.select_movietime_item, null);
         holder = new ScreeningViewHolder(this);
         holder.title = (TextView)convertView.findViewById(R.id.text_select_movietime_item);
         holder.format = (TextView)convertView.findViewById(R.id.text_select_movie_format_language);
         convertView.setTag(holder);
         // Brand 2 uses opaque black text.
         if(ThemeConfig.brandId == 2) {
            holder.title.setTextColor(Color.BLACK);
         }

         // Only newly inflated cells get the fixed size, and reused cells keep the size they were
         // given at inflation.
         convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
      } else {
         holder = (ScreeningViewHolder)convertView.getTag();
      }

      // Bound on every call, so a reused cell shows the play at its new position.
      holder.title.setText(order.getShowTime());
      // Shows "format/language", so format "2D" and language "国语" give "2D/国语". A null or empty
      // format value leaves the line blank rather than printing "null/…".
      if(order.getFormat() != null && !order.getFormat().equals("")) {
         holder.format.setText(order.getFormat() + "/" + order.getLanguage());
      } else {
         holder.format.setText("");
      }

      return convertView;
   }
}
