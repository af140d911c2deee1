/*
 * Checks the trailers tab's two lists, the full-screen player that a tapped row opens, and the
 * retry panel shown when the API host cannot be reached. The failure is forced by swapping the
 * static NetworkRequest.apiHost, and results are read as flattened view text.
 */
package com.torlemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.torlemex.activity.MyVideoPlayer;
import com.torlemex.info.NetworkRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The trailers tab (Tab3) and the full-screen player it opens. */
public class TrailersTabTest extends AppTestBase {
	/** J11: now showing and upcoming trailers; a tap plays one full screen. */
	@Test
	public void listsTrailersAndPlaysOne() {
		Tab3 trailers = (Tab3) openTab("THREE");
		ListView list = (ListView) trailers.findViewById(R.id.listtrailer);
		String now = texts(list);
		// The first list shows the current trailers together with their running times.
		assertTrue(now.contains("流浪星河 正式预告") && now.contains("海底小镇 先导预告"));
		assertTrue(now.contains("时长：02:15"));
		click(trailers.findViewById(R.id.btn_future));
		String soon = texts(list);
		assertTrue(soon.contains("冰川之上 首支预告") && soon.contains("少年棋手 定档预告"));
		// After switching to the upcoming list, none of the current titles may remain.
		assertFalse(soon.contains("流浪星河"));

		// Position 1 in the upcoming list is tapped, and the loading dialog must name that
		// trailer.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity player = startNext(trailers);
		assertTrue(player instanceof MyVideoPlayer);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertTrue(texts(loading.getWindow().getDecorView()).contains("少年棋手 定档预告 准备播放中"));
		String video = shadowOf((VideoView) player.findViewById(R.id.VideoView01)).getVideoURIString();
		// The video URL points at the test server's port and ends in a query string that is not
		// checked, so only the prefix up to the question mark is compared.
		assertTrue(video, video.startsWith("http://127.0.0.1:" + server.port() + "/files/video/trailer-6.mp4?"));
		// backing out of the loading dialog stops the trailer and closes the player
		loading.cancel();
		settle();
		assertTrue(player.isFinishing());
	}

	/** No connection: the panel; a tap on its image loads the same kind again. */
	@Test
	public void panelRetriesTheShownKind() {
		Tab3 trailers = (Tab3) openTab("THREE");
		String api = NetworkRequest.apiHost;
		// There is no finally here; the host is restored by hand before the retry tap, so the
		// retry reaches the server.
		NetworkRequest.apiHost = "http://127.0.0.1:1/api";
		click(trailers.findViewById(R.id.btn_future));
		View panel = trailers.findViewById(R.id.network_lay);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertTrue(texts(panel).contains("网络连接失败"));
		NetworkRequest.apiHost = api;
		// The panel must remember that the upcoming list was showing and reload that same list.
		click(trailers.findViewById(R.id.img_network));
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(texts(trailers.findViewById(R.id.listtrailer)).contains("冰川之上 首支预告"));
	}
}
