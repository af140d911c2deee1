/*
 * Caches the time and format views of one ScreeningAdapter cell.
 */
package com.torlemex.adapter;

import android.widget.TextView;

final class ScreeningViewHolder {
   TextView format;
   final ScreeningAdapter owner;
   TextView title;

   ScreeningViewHolder(ScreeningAdapter owner) {
      this.owner = owner;
   }
}
