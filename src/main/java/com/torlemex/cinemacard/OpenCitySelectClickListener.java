/*
 * Logs an account-city analytics event, then starts SelectCity with an explicit intent. The cinema
 * list screen is not finished, so it stays on the back stack.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.SelectCity;
import com.torlemex.util.AppUtil;

final class OpenCitySelectClickListener implements View.OnClickListener {
	final CinemasInTheCity city;
	OpenCitySelectClickListener(CinemasInTheCity cinemasInTheCity) {
		city = cinemasInTheCity;
	}

	@Override
	public final void onClick(View v) {
		AppUtil.recordEvent(city, "LYEventAccount", "LYEventAccountCity");
		Intent intent = new Intent();
		intent.setClass(city,
				SelectCity.class);
		city.startActivity(intent);
	}

}
