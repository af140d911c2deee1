/*
 * Stops the player's video view and then finishes its activity when the loading dialog is
 * cancelled, abandoning the trailer during loading.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/** Cancelling the loading dialog stops the trailer and closes the player. */
final class PlayerCancelListener implements DialogInterface.OnCancelListener {
	final MyVideoPlayer player;

	PlayerCancelListener(MyVideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		player.videoView.stopPlayback();
		player.finish();
	}
}
