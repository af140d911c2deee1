/*
 * Sets up a three-page swiper with a tab row and a sliding indicator line beneath it. onCreate
 * reads the indicator's width and the screen width and places the line under the first tab. It
 * then gives each tab a click listener carrying its index and inflates three page layouts into a
 * list for the pager adapter. The page order in that list matches tab indices 0, 1 and 2, and the
 * pager starts on page 0.
 */
package com.torlemex.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;

import java.util.ArrayList;
import java.util.List;

public class AllCinemas extends NetworkActiviy {
   /**
    * Package-private, so other classes in this package can read and change these three values.
    */
   int currentIndex = 0;
   int cursorOffset = 0;
   int indicatorWidth;
   private List pages;
   private View pageCinemas;
   private View pageFavorite;
   private View pageMovie;
   private TextView tabMovie;
   private TextView tabCinemas;
   private TextView tabFavorite;
   ImageView bottomLine;
   ViewPager viewPager;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.layout_layout_main_all_cinemas);
      this.bottomLine = (ImageView)this.findViewById(R.id.iv_bottom_line);
      Log.e("kuandu", String.valueOf(this.bottomLine.getWidth()));
      // Read from the layout params, so it is the pixel width set in the layout, and a
      // WRAP_CONTENT or MATCH_PARENT value would arrive here as a negative constant.
      this.indicatorWidth = this.bottomLine.getLayoutParams().width;
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // centre the indicator under the first of the three tabs
      this.cursorOffset = (metrics.widthPixels / 3 - this.indicatorWidth) / 2;
      Matrix matrix = new Matrix();
      matrix.postTranslate(this.cursorOffset, 0.0F);
      this.bottomLine.setImageMatrix(matrix);
      this.tabMovie = (TextView)this.findViewById(R.id.tv_tab_meinv);
      this.tabFavorite = (TextView)this.findViewById(R.id.tv_tab_luoli);
      this.tabCinemas = (TextView)this.findViewById(R.id.tv_tab_qiche);
      this.tabMovie.setOnClickListener(new TabClickListener(this, 0));
      this.tabFavorite.setOnClickListener(new TabClickListener(this, 1));
      this.tabCinemas.setOnClickListener(new TabClickListener(this, 2));
      this.viewPager = (ViewPager)this.findViewById(R.id.vPager);
      this.pages = new ArrayList();
      LayoutInflater inflater = this.getLayoutInflater();
      this.pageMovie = inflater.inflate(R.layout.moviedetail, null);
      this.pageFavorite = inflater.inflate(R.layout.layout_layout2_myfav, null);
      this.pageCinemas = inflater.inflate(R.layout.layout_layout3_cinemas_orderby_distance, null);
      this.pages.add(this.pageMovie);
      this.pages.add(this.pageFavorite);
      this.pages.add(this.pageCinemas);
      this.viewPager.setAdapter(new MoviePagerAdapter(this, this.pages));
      this.viewPager.setCurrentItem(0);
      this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
   }
}
