/*
 * Hides the player's loading dialog once the media is prepared; the isShowing check skips the
 * dismiss when the dialog is already closed or cancelled.
 */
package com.torlemex.activity;

import android.media.MediaPlayer;

/** The trailer is ready: the loading dialog goes away (playback was started in onCreate). */
final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final MyVideoPlayer player;

	PlayerPreparedListener(MyVideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		if (player.loadingDialog.isShowing()) {
			player.loadingDialog.dismiss();
		}
	}
}
