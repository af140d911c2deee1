/*
 * Builds the tab host with five child screens in a fixed order, wires each bottom icon to its own
 * listener, and keeps the highlighted icon in step with the current tab through the handler. When
 * ThemeConfig.pushEnabled is set, a poll thread starts at creation. onPollComplete posts another
 * refresh so the highlight is redone on the handler's thread.
 */
package com.torlemex;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;

import com.torlemex.activity.AppActivity;
import com.torlemex.config.ThemeConfig;

/**
 * Hosts the five tabs (ONE hot movies, TWO cinemas, THREE trailers, FOUR activities, FIVE
 * account) behind a bar of five icons; the icon of the current tab is highlighted.
 */
public class TabManager extends TabActivity {
	View icon1, icon2, icon3, icon4, icon5;
	TabHost tabHost;
	Handler handler = new TabManagerHandler(this);
	/**
	 * Set true only when the poll thread is started.
	 */
	boolean polling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_manager);
		tabHost = getTabHost();
		// This order gives the tab indexes 0 to 4 that refreshTabs maps to icon1 through icon5, so
		// a tab added or moved here must be matched in that array.
		addTab("ONE", Tab1.class);
		addTab("TWO", Tab2.class);
		addTab("THREE", Tab3.class);
		addTab("FOUR", AppActivity.class);
		addTab("FIVE", Tab4.class);
		icon1 = findViewById(R.id.icon1);
		icon2 = findViewById(R.id.icon2);
		icon3 = findViewById(R.id.icon3);
		icon4 = findViewById(R.id.icon4);
		icon5 = findViewById(R.id.icon5);
		icon1.setOnClickListener(new TabManagerOneTabListener(this));
		icon2.setOnClickListener(new TabManagerTwoTabListener(this));
		icon3.setOnClickListener(new TabManagerThreeTabListener(this));
		icon4.setOnClickListener(new TabManagerFourTabListener(this));
		icon5.setOnClickListener(new TabManagerFiveTabListener(this));
		// Posted so it runs after onCreate returns, to highlight the starting tab.
		handler.post(new TabManagerRefreshTask(this));
		if (ThemeConfig.pushEnabled) {
			polling = true;
			new Thread(new TabManagerPollTask(this)).start();
		}
	}

	private void addTab(String tag, Class<?> tab) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(new Intent(this, tab)));
	}

	/** The home tab finished its start requests. */
	void onPollComplete() {
		// Posting makes the refresh run on the handler's thread, whichever thread calls this.
		handler.post(new TabManagerRefreshTask(this));
	}

	void resetTabIcons() {
		icon1.setBackgroundResource(R.drawable.menu_03);
		icon2.setBackgroundResource(R.drawable.menu_04);
		icon3.setBackgroundResource(R.drawable.menu_05);
		icon4.setBackgroundResource(R.drawable.menu_06);
		icon5.setBackgroundResource(R.drawable.menu_07);
	}

	/** Highlights the icon of the current tab. */
	static void refreshTabs(TabManager manager) {
		View[] icons = { manager.icon1, manager.icon2, manager.icon3, manager.icon4, manager.icon5 };
		// Clicks the icon through its own listener, so the highlight follows the same path as a
		// user tap. The current tab must stay within 0 to 4, or this indexing throws.
		icons[manager.tabHost.getCurrentTab()].performClick();
	}
}
