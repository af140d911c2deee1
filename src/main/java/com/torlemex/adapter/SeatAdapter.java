package com.torlemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlemex.R;
import com.torlemex.model.Seat;

/**
 * Supplies one ImageView per seat cell. Width and height come from the caller and can be changed
 * through the setters.
 */
public final class SeatAdapter extends BaseAdapter {
   public static String pointSeatKey = "pointseat";
   public static String seatHNumKey = "seatHNum";
   public static int seatHeightDp = 32;
   public static String seatWNumKey = "seatWNum";
   public static int seatWidthDp = 32;
   private Context context;
   private int itemHeight;
   private int itemWidth;
   private Seat[] seats;

   public SeatAdapter(Context context, Seat[] seats, int itemWidth, int itemHeight) {
      this.context = context;
      this.seats = seats;
      this.itemWidth = itemWidth;
      this.itemHeight = itemHeight;
   }

   public final int getItemHeight() {
      return this.itemHeight;
   }

   public final int getItemWidth() {
      return this.itemWidth;
   }

   @Override
   public final int getCount() {
      return this.seats.length;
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
      ImageView seatView;
      if(convertView == null) {
         seatView = new ImageView(this.context);
         seatView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
         seatView.setScaleType(ImageView.ScaleType.FIT_CENTER);
         seatView.setPadding(0, 0, 0, 0);
      } else {
         // A reused cell gets the current size again, so a size changed through the setters
         // reaches recycled cells as well.
         seatView = (ImageView)convertView;
         seatView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
         seatView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }

      // The image is set on every call, so a reused cell shows the seat at its new position.
      // The state value picks the drawable: -1 gives the empty cell, 0 the regular seat, 10 the
      // selected seat, and anything else the red seat. State and kind are parsed as integers,
      // so a non-numeric string throws NumberFormatException.
      switch(Integer.parseInt(this.seats[position].getState())) {
      case -1:
         seatView.setImageResource(R.drawable.seat_empty);
         break;
      case 0:
         // Kind 3 on a state-0 seat shows the love-seat image.
         if(Integer.parseInt(this.seats[position].getKind()) == 3) {
            seatView.setImageResource(R.drawable.seatlove);
         } else {
            seatView.setImageResource(R.drawable.seat);
         }
         break;
      case 10:
         seatView.setImageResource(R.drawable.seatselect);
         break;
      default:
         seatView.setImageResource(R.drawable.seatred);
      }

      return seatView;
   }

   public final void setItemHeight(int itemHeight) {
      this.itemHeight = itemHeight;
   }

   public final void setItemWidth(int itemWidth) {
      this.itemWidth = itemWidth;
   }
}
