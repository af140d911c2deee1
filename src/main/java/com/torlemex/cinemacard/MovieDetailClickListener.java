/*
 * Opens the movie detail screen from the showing list. It first logs the static
 * SelectSeatActivity.movieId, then starts MovieDetail with a plain intent, then records a tap
 * event through AppUtil.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.MovieDetail;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.util.AppUtil;

final class MovieDetailClickListener implements View.OnClickListener
{

	MovieDetailClickListener(ChangeCi_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, MovieDetail.class);
		activity.log("", "SelectSeatActivity.movieId:" + SelectSeatActivity.movieId);
		activity.startActivity(intent);
		AppUtil.recordEvent(activity, "LYEventHot", "LYEventHotSoonTap");
	}
	
	final ChangeCi_List activity;
}
