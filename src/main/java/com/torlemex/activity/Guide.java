/*
 * Shows a five-page introduction in a ViewPager with a row of dot images, and hands paging to
 * GuidePagerAdapter and GuidePageChangeListener, both given this activity. The "TAB4" intent extra
 * decides how the guide ends. When it equals "tab4", back and finishGuide only close the screen.
 * Otherwise, finishGuide stores a per-version "shown" flag in MainActivity.preferences and opens
 * TabManager with a "GUIDE" extra, and back goes to handleBackPressed.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlemex.MainActivity;
import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.TabManager;
import com.torlemex.info.NetworkRequest;

import java.util.ArrayList;

public class Guide extends NetworkActiviy {
	ViewPager viewPager;
	ArrayList guideViews;
	ImageView dotView;
	ImageView[] dotViews;
	String tab4Source = "";

	// Closes the guide; unless it was opened from tab 4, marks it as shown and opens the main tabs
	static void finishGuide(Guide guide) {
		// tab4Source is null when the launching intent has no "TAB4" extra, hence the null check
		// before equals.
		if (guide.tab4Source != null && guide.tab4Source.equals("tab4")) {
			guide.finish();
		} else {
			// The key appends NetworkRequest.versionName, so the flag is kept separately for each
			// version name.
			MainActivity.preferences.putBoolean("SHARE_GUIDE" + NetworkRequest.versionName, true);
			Intent intent = new Intent(guide, TabManager.class);
			Bundle bundle = new Bundle();
			bundle.putString("GUIDE", "guide");
			intent.putExtras(bundle);
			guide.startActivity(intent);
			guide.finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (tab4Source != null && tab4Source.equals("tab4")) {
			finish();
		} else {
			handleBackPressed(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final LayoutInflater layoutInflater = getLayoutInflater();

		guideViews = new ArrayList();
		guideViews.add(layoutInflater.inflate(R.layout.item_guide1, null));
		guideViews.add(layoutInflater.inflate(R.layout.item_guide2, null));
		guideViews.add(layoutInflater.inflate(R.layout.item_guide3, null));
		guideViews.add(layoutInflater.inflate(R.layout.item_guide4, null));
		guideViews.add(layoutInflater.inflate(R.layout.item_guide5, null));
		// One slot per page, five in all. The loop below runs to size() - 1, so it fills four
		// slots and dotViews[4] stays null.
		dotViews = new ImageView[guideViews.size()];

		ViewGroup guideLayout = (ViewGroup) layoutInflater.inflate(R.layout.layout_guide, null);
		ViewGroup dotGroup = (ViewGroup) guideLayout.findViewById(R.id.viewGroup);

		viewPager = (ViewPager) guideLayout.findViewById(R.id.viewPager);

		for (int i = 0; i < guideViews.size() - 1; i++) {
			dotView = new ImageView(this);
			// LayoutParams sizes are pixels, so each dot is 15 by 15 pixels with 30 pixels of side
			// padding.
			dotView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
			dotView.setPadding(30, 0, 30, 0);
			dotViews[i] = dotView;
			dotGroup.addView(dotView);
		}

		setContentView(guideLayout);

		// The "" default is replaced here and becomes null when the extra is missing.
		tab4Source = getIntent().getStringExtra("TAB4");

		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
