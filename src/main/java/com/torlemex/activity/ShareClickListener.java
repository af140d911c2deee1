/*
 * Builds a plain-text message from static booking state and the code screen's selectedHall, then
 * shows the system chooser so the user picks the target app.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;

/** 分享: sends the movie, cinema, show time and the ticket's codes to a sharing app. */
final class ShareClickListener implements View.OnClickListener {
	final Ticket_Code code;

	ShareClickListener(Ticket_Code code) {
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The serial number and verification code are the static values last set on Ticket_Code,
		// not values held by this instance.
		intent.putExtra(Intent.EXTRA_TEXT, "我在" + SelectSeatActivity.cinemaName + "购买了《"
				+ SelectSeatActivity.movieName + "》" + code.selectedHall.getShowDate() + " "
				+ code.selectedHall.getShowTime() + "的电影票，序列号:" + Ticket_Code.serialNumber
				+ " 验证码:" + Ticket_Code.verifyCode);
		code.startActivity(Intent.createChooser(intent, "分享"));
	}
}
