/*
 * Tap handler for Tab1's movie list. A first tap on an item only makes it current by storing its
 * position in detailIndex. A tap on the item that is already current opens a screen for that
 * movie: CinemaListFromHotlist in now-showing mode, otherwise MovieDetail. The movie's id and name
 * go through static fields on SelectSeatActivity, and an analytics event is recorded.
 */
package com.torlemex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlemex.activity.CinemaListFromHotlist;
import com.torlemex.activity.MovieDetail;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.model.Movie;
import com.torlemex.net.request.HotListRequest;
import com.torlemex.util.AppUtil;

// Item点击事件
final class Tab1ItemClickListener implements AdapterView.OnItemClickListener {
    final Tab1 tab;

    Tab1ItemClickListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;
        // With detailIndex at 3, tapping position 3 opens the screen, while tapping position 5
        // opens nothing and only sets detailIndex to 5.
        if (Tab1.isNowShowing && this.tab.detailIndex == position) {
            // 热映模式下点击当前选中项：打开该影片的影院列表
            intent = new Intent(this.tab.getBaseContext(), CinemaListFromHotlist.class);
            Bundle bundle = new Bundle();
            SelectSeatActivity.movieName = ((Movie) HotListRequest.hotMovies.get(this.tab.detailIndex)).getName();
            SelectSeatActivity.movieId = ((Movie) HotListRequest.hotMovies.get(this.tab.detailIndex)).getId();
            SelectSeatActivity.movieName = ((Movie) HotListRequest.hotMovies.get(this.tab.detailIndex)).getName();
            intent.putExtras(bundle);
            this.tab.startActivity(intent);
            AppUtil.recordEvent(this.tab, "LYEventHot", "LYEventHotNowTap");
        } else if (!Tab1.isNowShowing && this.tab.detailIndex == position) {
// 即将上映模式下点击当前选中项：打开影片详情
            intent = new Intent(this.tab, MovieDetail.class);
            SelectSeatActivity.movieId = ((Movie) HotListRequest.hotMovies.get(this.tab.detailIndex)).getId();
            this.tab.startActivity(intent);
            AppUtil.recordEvent(this.tab, "LYEventHot", "LYEventHotSoonTap");
        }
        // This runs on every tap, after any screen is opened, so a second tap on the same position
        // opens that item.
        this.tab.detailIndex = position;
    }
}
