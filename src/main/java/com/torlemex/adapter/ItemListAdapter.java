/*
 * Binds a list of Movie objects to rows that show each name and summary. A row layout is inflated
 * only when no view is recycled. Its two text views are cached in an ItemViewHolder set as the
 * row's tag, so reused rows skip the lookups.
 */
package com.torlemex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.model.Movie;

import java.util.List;

public final class ItemListAdapter extends ArrayAdapter {
   private LayoutInflater inflater;

   public ItemListAdapter(Activity activity, List items) {
      // Resource id 0 is passed because getView inflates its own row layout.
      super(activity, 0, items);
      this.inflater = LayoutInflater.from(activity);
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Every item must be a Movie, or this cast throws ClassCastException.
      Movie movie = (Movie)this.getItem(position);
      ItemViewHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.item_listview_almost, null);
         holder = new ItemViewHolder(this);
         holder.title = (TextView)convertView.findViewById(R.id.ItemTitle);
         holder.time = (TextView)convertView.findViewById(R.id.ItemTextTime);
         convertView.setTag(holder);
      } else {
         holder = (ItemViewHolder)convertView.getTag();
      }

      holder.title.setText(movie.getName());
      holder.time.setText(movie.getSummary());
      return convertView;
   }
}
