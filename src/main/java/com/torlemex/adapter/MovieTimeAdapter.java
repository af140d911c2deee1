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
import com.torlemex.model.Cinema;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

public final class MovieTimeAdapter extends BaseAdapter {
   /**
    * Sizes are in dp and converted to pixels once in the constructor, so later changes do not
    * affect an existing adapter.
    */
   public static int itemHeightDp = 50;
   public static int itemWidthDp = 85;
   private Context context;
   private int itemHeight;
   private int itemWidth;
   private ArrayList items;
   private LayoutInflater layoutInflater;

   public MovieTimeAdapter(Context context, ArrayList items) {
      this.context = context;
      this.items = items;
      this.layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.itemWidth = AppUtil.dpToPx(this.context, itemWidthDp);
      this.itemHeight = AppUtil.dpToPx(this.context, itemHeightDp);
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
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = this.layoutInflater.inflate(R.layout.cinema_select_movietime_item, null);
         // Inflating with a null parent drops the root's layout size, so the size is set here
         // explicitly.
         convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
         // Brand 2 uses opaque black weekday text.
         if(ThemeConfig.brandId == 2) {
            ((TextView)convertView.findViewById(R.id.tv_week)).setTextColor(Color.BLACK);
         }
      }

      // Bound on every call, so a reused cell shows the date at its new position.
      TextView weekView = (TextView)convertView.findViewById(R.id.tv_week);
      TextView dateView = (TextView)convertView.findViewById(R.id.tv_date);
      // Each item must be a Cinema. Its date value feeds both the weekday text and the
      // month-day text.
      Cinema item = (Cinema)this.items.get(position);
      weekView.setText(AppUtil.getWeekdayName(item.getDate()));
      dateView.setText(AppUtil.formatMonthDay(item.getDate()));

      // A date type of "1" or "2" replaces the weekday with today or tomorrow, and any other
      // value keeps the weekday. The date type must not be null, because equals is called on
      // it.
      if(item.getDateType().equals("1")) {
         weekView.setText("今天");
      } else if(item.getDateType().equals("2")) {
         weekView.setText("明天");
      }

      return convertView;
   }
}
