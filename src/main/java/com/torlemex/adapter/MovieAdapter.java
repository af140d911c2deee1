/*
 * Binds each Cinema entry, whose name, nation and runtime are shown here as a movie's, into a
 * recycled or newly inflated item_listview_almost row.
 */
package com.torlemex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.model.Cinema;

import java.util.List;

/**
 * The movies of one date at a cinema (MovieList), in the shared item_listview_almost rows: title
 * on top, nation on the left, running time as the detail.
 */
public final class MovieAdapter extends ArrayAdapter {
   private LayoutInflater inflater;

   public MovieAdapter(Activity activity, List movies) {
      super(activity, 0, movies);
      this.inflater = LayoutInflater.from(activity);
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // The title gets a leading space, and the runtime is shown in minutes; for example, a
      // runtime of 120 becomes " 片长:120分钟".
      Cinema movie = (Cinema) getItem(position);
      if (convertView == null) {
         // Inflated only when no row is offered for reuse. All three texts below are overwritten
         // every time.
         convertView = this.inflater.inflate(R.layout.item_listview_almost, null);
      }
      ((TextView) convertView.findViewById(R.id.ItemTitle)).setText(" " + movie.getName());
      ((TextView) convertView.findViewById(R.id.leftnum)).setText(movie.getNation());
      ((TextView) convertView.findViewById(R.id.ItemTextTime)).setText(" 片长:" + movie.getRuntime() + "分钟");
      return convertView;
   }
}
