/*
 * Walks a first run of the app: the guide's pager and its page dots, the last guide page opening
 * the tab host, a tab switch changing the bar's icons, and a second launch that skips the guide.
 */
package com.torlemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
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
		// the fourth page's dot follows
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewGroup);
		// Each dot is identified by the resource its drawable was made from: the fourth dot
		// selected, the first back to normal.
		assertEquals(R.drawable.dot_selected, shadowOf(((ImageView) dots.getChildAt(3)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		click(guide.findViewById(R.id.guide4_img));
		Activity tabs = startNext(guide);
		assertTrue(tabs instanceof TabManager);
		TabHost host = ((TabManager) tabs).tabHost;
		assertEquals("ONE", host.getCurrentTabTag());
		// Tapping the third icon makes THREE current and swaps its background, while the first
		// icon gets its unselected image.
		click(tabs.findViewById(R.id.icon3));
		assertEquals("THREE", host.getCurrentTabTag());
		assertEquals(R.drawable.menu_d_05, shadowOf(tabs.findViewById(R.id.icon3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.menu_03, shadowOf(tabs.findViewById(R.id.icon1).getBackground()).getCreatedFromResId());
		// second run goes straight to the tabs
		assertTrue(launch() instanceof TabManager);
	}
}
