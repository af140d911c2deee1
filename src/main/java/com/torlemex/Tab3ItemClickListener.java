/*
 * Plays a tapped trailer. The position indexes the static TrailerListRequest.trailers list, so
 * that list must back the adapter. The video URL and movie name go to the player under the keys
 * "TRAILERURL" and "TRAILERNAME".
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torlemex.activity.MyVideoPlayer;
import com.torlemex.model.Movie;
import com.torlemex.net.request.TrailerListRequest;

// 点击预告片：全屏播放
final class Tab3ItemClickListener implements AdapterView.OnItemClickListener {
    final Tab3 tab;

    Tab3ItemClickListener(Tab3 tab) {
        this.tab = tab;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Movie movie = (Movie) TrailerListRequest.trailers.get(position);
        Intent intent = new Intent(this.tab, MyVideoPlayer.class);
        intent.putExtra("TRAILERURL", movie.getTrailerUrl());
        intent.putExtra("TRAILERNAME", movie.getName());
        this.tab.startActivity(intent);
    }
}
