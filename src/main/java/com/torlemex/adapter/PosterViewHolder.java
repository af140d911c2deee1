/*
 * Caches the poster, name and description views of one gallery item, kept as the item view's tag.
 */
package com.torlemex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PosterViewHolder {
   public TextView description;
   public TextView name;
   final PosterGalleryAdapter owner;
   public ImageView poster;

   PosterViewHolder(PosterGalleryAdapter owner) {
      this.owner = owner;
   }
}
