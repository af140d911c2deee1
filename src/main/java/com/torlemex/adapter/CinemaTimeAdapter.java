/*
 * Supplies equal-sized date cells whose pixel size is worked out once in the constructor from
 * MovieTimeAdapter's dp constants. getItemWidth gives that width, so a caller can size its
 * container to count times the cell width. Each cell shows the weekday and month-day of a
 * CardDiscount date, and the weekday is replaced by 今天 or 明天 for date types "1" and "2".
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
import com.torlemex.model.CardDiscount;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * The date cells of a movie's cinema list: each item is a CinemaListTask schedule, a CardDiscount
 * with the date and a date type of "1"/"2" (today/tomorrow). Same cells as MovieTimeAdapter.
 */
public final class CinemaTimeAdapter extends BaseAdapter {
   private int itemHeight;
   private int itemWidth;
   private ArrayList items;
   private LayoutInflater layoutInflater;

   public CinemaTimeAdapter(Context context, ArrayList items) {
      this.items = items;
      this.layoutInflater = LayoutInflater.from(context);
      // The conversion is done once here, so every cell gets the same exact size. The dp values
      // are shared with MovieTimeAdapter, so both date bars have matching cells.
      this.itemWidth = AppUtil.dpToPx(context, MovieTimeAdapter.itemWidthDp);
      this.itemHeight = AppUtil.dpToPx(context, MovieTimeAdapter.itemHeightDp);
   }

   public final int getItemWidth() {
      return this.itemWidth;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position doubles as the id, so ids change whenever items are inserted or removed.
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = this.layoutInflater.inflate(R.layout.cinema_select_movietime_item, null);
         // Layout params are set only when a cell is inflated, and recycled cells keep them, so
         // every cell keeps the constructor's size.
         convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
      }
      TextView weekView = (TextView) convertView.findViewById(R.id.tv_week);
      TextView dateView = (TextView) convertView.findViewById(R.id.tv_date);
      CardDiscount item = (CardDiscount) this.items.get(position);
      // The weekday name set here may be overwritten below for today and tomorrow.
      weekView.setText(AppUtil.getWeekdayName(item.getDate()));
      dateView.setText(AppUtil.formatMonthDay(item.getDate()));
      // Only brand 2 forces black weekday text. Other brands keep the layout's colour.
      if (ThemeConfig.brandId == 2) {
         weekView.setTextColor(Color.BLACK);
      }
      // The date type must not be null, or equals throws. Any type other than "1" or "2" keeps the
      // weekday name.
      if (item.getDateType().equals("1")) {
         weekView.setText("今天");
      } else if (item.getDateType().equals("2")) {
         weekView.setText("明天");
      }
      return convertView;
   }
}
