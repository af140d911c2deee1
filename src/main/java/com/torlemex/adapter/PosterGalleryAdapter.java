/*
 * Feeds a Gallery with poster items for a list of Movie objects. Item size, poster padding and
 * text margins are all scaled from AppUtil.posterWidth and AppUtil.posterHeight, and they are
 * computed when the adapter is built or the view is inflated. Each item view keeps its views in a
 * PosterViewHolder tag. Binding sets the name, the summary and a placeholder image, then asks the
 * adapter's own ImageLoader to load the poster URL into the image view.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.image.ImageLoader;
import com.torlemex.model.Movie;
import com.torlemex.util.AppUtil;

import java.util.List;

public final class PosterGalleryAdapter extends BaseAdapter {
   private Context context;
   private ImageLoader imageLoader;
   private List movies;
   private Drawable placeholder;
   /**
    * AppUtil.posterWidth is used as the item width and AppUtil.posterHeight as the item height (see
    * Gallery.LayoutParams below). Padding scales as 16 per 440 of width with integer division, so
    * a 440-pixel width gives 16 and an 880-pixel width gives 32.
    */
   private int horizontalPadding = AppUtil.posterWidth * 16 / 440;
   /**
    * Scales as 16 per 660 of height with integer division, so a 660-pixel height gives 16 and a
    * 1320-pixel height gives 32.
    */
   private int verticalPadding = AppUtil.posterHeight * 16 / 660;

   public PosterGalleryAdapter(Context context, Drawable placeholder, List movies) {
      this.context = context;
      this.placeholder = placeholder;
      // One loader per adapter, exposed through getImageLoader so callers can reach the same
      // instance.
      this.imageLoader = new ImageLoader(this.context);
      this.movies = movies;
   }

   /**
    * Returns null for any position at or past the end instead of throwing, so getItem and getView
    * can take out-of-range positions.
    */
   private Movie getMovie(int position) {
      Movie movie;
      if(position >= this.getCount()) {
         movie = null;
      } else {
         movie = (Movie)this.movies.get(position);
      }

      return movie;
   }

   public final ImageLoader getImageLoader() {
      return this.imageLoader;
   }

   @Override
   public final int getCount() {
      return this.movies.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.getMovie(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position doubles as the id, so ids are not stable when the list changes.
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      Movie movie = this.getMovie(position);
      View itemView;
      PosterViewHolder holder;
      if(convertView == null) {
         holder = new PosterViewHolder(this);
         itemView = View.inflate(this.context, R.layout.item_poster_gallery, null);
         holder.poster = (ImageView)itemView.findViewById(R.id.imageMoviePoster);
         holder.name = (TextView)itemView.findViewById(R.id.textName);
         holder.description = (TextView)itemView.findViewById(R.id.textMovieAbstruct);
         // Each side gets one pixel less than the scaled padding, so 440 by 660 gives 15 on every
         // side.
         holder.poster.setPadding(this.horizontalPadding - 1, this.verticalPadding - 1, this.horizontalPadding - 1, this.verticalPadding - 1);
         // Both text views wrap content, align to the parent's bottom and are centred
         // horizontally. They are separated only by bottom margins scaled from the
         // height: 22/660 for the description and 66/660 for the name, which is 22 and 66 at a
         // 660-pixel height.
         RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         descriptionParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
         int descriptionBottom = 22 * AppUtil.posterHeight / 660;
         descriptionParams.setMargins(this.horizontalPadding, 0, this.horizontalPadding, descriptionBottom);
         holder.description.setLayoutParams(descriptionParams);
         RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
         int nameBottom = 66 * AppUtil.posterHeight / 660;
         nameParams.setMargins(this.horizontalPadding, 0, this.horizontalPadding, nameBottom);
         holder.name.setLayoutParams(nameParams);
         // Sets the item size to the poster size, so every gallery item has the same fixed width
         // and height.
         itemView.setLayoutParams(new Gallery.LayoutParams(AppUtil.posterWidth, AppUtil.posterHeight));
         itemView.setTag(holder);
      } else {
         itemView = convertView;
         holder = (PosterViewHolder)convertView.getTag();
      }

      // For a position past the end, the view is returned without being bound.
      if(movie != null) {
         holder.name.setText(movie.getName());
         // A null summary leaves the line blank, not the reused view's old text.
         if(movie.getSummary() != null) {
            holder.description.setText(movie.getSummary());
         } else {
            holder.description.setText("");
         }

         // The placeholder is set before the load call, so a reused view does not keep the
         // previous movie's poster.
         holder.poster.setImageDrawable(this.placeholder);
         this.imageLoader.displayImage(movie.getImageUrl(), holder.poster, false);
         // FIT_XY stretches the image to fill the view exactly and ignores its aspect ratio.
         holder.poster.setScaleType(ImageView.ScaleType.FIT_XY);
      }

      return itemView;
   }
}
