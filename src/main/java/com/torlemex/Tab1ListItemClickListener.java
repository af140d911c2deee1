/*
 * Handles a tap in the hot-movie list. The position indexes the static HotListRequest.hotMovies
 * list, so that list must be the one backing the adapter. The movie id is always stored for the
 * next screen. Tab1.isNowShowing decides whether the movie name is also stored and the cinema list
 * opened, or the detail screen opened, each with its own tracking event.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torlemex.activity.CinemaListFromHotlist;
import com.torlemex.activity.MovieDetail;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.model.Movie;
import com.torlemex.net.request.HotListRequest;
import com.torlemex.util.AppUtil;

// 列表模式下的Item点击事件：热映打开影院列表，即将上映打开影片详情
final class Tab1ListItemClickListener implements AdapterView.OnItemClickListener {
    final Tab1 tab;

    Tab1ListItemClickListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Movie movie = (Movie) HotListRequest.hotMovies.get(position);
        SelectSeatActivity.movieId = movie.getId();
        if (Tab1.isNowShowing) {
            SelectSeatActivity.movieName = movie.getName();
            this.tab.startActivity(new Intent(this.tab, CinemaListFromHotlist.class));
            AppUtil.recordEvent(this.tab, "LYEventHot", "LYEventHotNowTap");
        } else {
            this.tab.startActivity(new Intent(this.tab, MovieDetail.class));
            AppUtil.recordEvent(this.tab, "LYEventHot", "LYEventHotSoonTap");
        }
    }
}
