/*
 * Caches the title and time views of one ItemListAdapter row.
 */
package com.torlemex.adapter;

import android.widget.TextView;

public final class ItemViewHolder {
   public TextView time;
   public TextView title;
   final ItemListAdapter owner;

   public ItemViewHolder(ItemListAdapter owner) {
      this.owner = owner;
   }
}
