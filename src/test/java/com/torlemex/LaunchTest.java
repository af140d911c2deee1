package com.torlemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import com.torlemex.activity.Guide;

import org.junit.Test;

public class LaunchTest extends AppTestBase {
	@Test
	public void firstRunShowsGuideThenTabs() {
		Activity first = launch();
		assertTrue(first instanceof Guide);
		Guide guide = (Guide) first;
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
		settle();
		click(guide.findViewById(R.id.guide4_img));
		Activity tabs = startNext(guide);
		assertTrue(tabs instanceof TabManager);
		TabHost host = ((TabManager) tabs).tabHost;
		assertEquals("ONE", host.getCurrentTabTag());
		click(tabs.findViewById(R.id.icon3));
		assertEquals("THREE", host.getCurrentTabTag());
		// second run goes straight to the tabs
		assertTrue(launch() instanceof TabManager);
	}

	@Test
	public void homeTabShowsHotMovies() {
		Activity home = openTab("ONE");
		assertTrue(texts(home.getWindow().getDecorView()).contains("流浪星河"));
	}
}
