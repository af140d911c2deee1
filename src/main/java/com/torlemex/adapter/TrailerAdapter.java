/*
 * Binds Movie entries to item_trailer rows and holds back image loading while a busy flag is set.
 * The scroll listener calls setBusy, and getView skips the ImageLoader request while busy. Going
 * idle redraws the list, so the visible rows request their images then. getImageLoader gives
 * callers the same loader the rows use.
 */
package com.torlemex.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.image.ImageLoader;
import com.torlemex.model.Movie;

import java.util.List;

/**
 * Rows of the trailer tab: image, name and play length of each Movie. While the list is flung
 * (setBusy(true)) rows show the placeholder only; the images load when it comes to rest.
 */
public final class TrailerAdapter extends ArrayAdapter {
   private LayoutInflater inflater;
   private ImageLoader imageLoader;
   private Drawable placeholder;
   /**
    * False from the start, so the first layout loads images at once.
    */
   private boolean busy;

   public TrailerAdapter(Activity activity, List trailers, Drawable placeholder, ListView list) {
      super(activity, 0, trailers);
      this.inflater = LayoutInflater.from(activity);
      this.imageLoader = new ImageLoader(activity);
      this.placeholder = placeholder;
   }

   public final ImageLoader getImageLoader() {
      return this.imageLoader;
   }

   /** Called by the list's scroll listener; coming to rest loads the visible rows' images. */
   public final void setBusy(boolean busy) {
      this.busy = busy;
      if (!busy) {
         // notifyDataSetChanged makes the list bind its visible rows again, and that pass, no
         // longer busy, requests their images.
         notifyDataSetChanged();
      }
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      Movie movie = (Movie) getItem(position);
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.item_trailer, null);
      }
      ImageView image = (ImageView) convertView.findViewById(R.id.trailer_image);
      ((TextView) convertView.findViewById(R.id.trailer_name)).setText(movie.getName());
      ((TextView) convertView.findViewById(R.id.trailer_length)).setText("时长：" + movie.getPlayLength());
      // Tag and image are reset on every bind, so a recycled row never shows an earlier trailer's
      // picture while busy or while its own image is fetched.
      image.setTag(null);
      image.setImageDrawable(this.placeholder);
      // While busy, a row keeps only the placeholder and gets its image on the redraw that
      // setBusy(false) triggers.
      if (!this.busy) {
         this.imageLoader.displayImage(movie.getImageUrl(), image, false);
      }
      return convertView;
   }
}
