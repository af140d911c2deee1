package com.torlemex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.cinemacard.request.MovieListRequest;
import com.torlemex.util.AppUtil;

/**
 * The tapped movie's name and outId go into static fields. Only the date index travels in
 * the bundle.
 */
final class MovieTimeItemClickListener implements AdapterView.OnItemClickListener {
    final Movie_List movieList;
    MovieTimeItemClickListener(Movie_List activity) {
        movieList = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(
                movieList, ChangeCi_List.class);
        Bundle bundle = new Bundle();
        // position indexes the movie list for the current dateIndex, so it must match the adapter's
        // rows. The movie id is the outId, which MovieDetail loads.
        SelectSeatActivity.movieName = MovieListRequest.showList.get(Movie_List.dateIndex).get(position).getMovieName();
        SelectSeatActivity.movieId = MovieListRequest.showList.get(Movie_List.dateIndex).get(position).getOutId();
        Movie_List.log("", "SelectSeatActivity.movieId:"+SelectSeatActivity.movieId);
        bundle.putInt("MOVIETIMEINDEX", Movie_List.dateIndex);
        // The day label is built here: "今天" gives "今 今天", "明天" gives "明 明天", and any other date
        // gets four leading spaces.
        if(Movie_List.dateList.get(Movie_List.dateIndex).getValue().equals("今天")) {
            CinemaCard_SelectSeatActivity.showDayLabel = "今 "+Movie_List.dateList.get(Movie_List.dateIndex).getValue();
        } else if(Movie_List.dateList.get(Movie_List.dateIndex).getValue().equals("明天")) {
            CinemaCard_SelectSeatActivity.showDayLabel = "明 "+Movie_List.dateList.get(Movie_List.dateIndex).getValue();
        } else {
            Movie_List.dateList.get(Movie_List.dateIndex).getName();
            CinemaCard_SelectSeatActivity.showDayLabel = "    "+Movie_List.dateList.get(Movie_List.dateIndex).getValue();
        }
        CinemaCard_SelectSeatActivity.showDayName = 
         Movie_List.dateList.get(Movie_List.dateIndex).getName();

        intent.putExtras(bundle);

        AppUtil.registerActivity(movieList);

        movieList.startActivity(intent);
        
    }

}
