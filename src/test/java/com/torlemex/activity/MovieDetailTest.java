/*
 * Switches the home tab to upcoming movies and opens the first poster's details. It checks the
 * title, info lines and synopsis, and that the trailer cover is shown. Tapping the cover must
 * queue an intent for the video player that carries the trailer's name and URL.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import com.torlemex.AppTestBase;
import com.torlemex.R;

import org.junit.Test;

/** A movie's details (MovieDetail), opened from an upcoming poster on the home tab. */
public class MovieDetailTest extends AppTestBase {
	/** J10: the movie's info and poster; a tap on it plays the movie's trailer. */
	@Test
	public void showsInfoAndPlaysTheTrailer() {
		Activity home = openTab("ONE");
		// After this switch gallery position 0 is the first upcoming poster, not the now-showing
		// one.
		click(home.findViewById(R.id.btn_future));
		((Gallery) home.findViewById(R.id.gallery_flow)).performItemClick(null, 0, 0);
		Activity detail = startNext(home);
		assertTrue(detail instanceof MovieDetail);
		String info = texts(detail.getWindow().getDecorView());
		assertTrue(info.contains("冰川之上") && info.contains("导演：高原") && info.contains("片长：118分钟")
				&& info.contains("上映日期：2099-01-01") && info.contains("一支业余登山队在冰川上遭遇暴风雪"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.movie_cover_video).getVisibility());
		click(detail.findViewById(R.id.video_image));
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(MyVideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("冰川之上 首支预告", play.getStringExtra("TRAILERNAME"));
		// Only the end of the URL is compared, so the host part is left out of the check.
		assertTrue(play.getStringExtra("TRAILERURL").endsWith("/files/video/trailer-5.mp4"));
	}
}
