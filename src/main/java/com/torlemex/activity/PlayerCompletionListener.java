/*
 * Finishes the player activity as soon as the media player reports completion; this code does not
 * stop or release anything first.
 */
package com.torlemex.activity;

import android.media.MediaPlayer;

/** The trailer has played to its end: the player closes. */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final MyVideoPlayer player;

	PlayerCompletionListener(MyVideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		player.finish();
	}
}
