package com.torlemex.activity;

import android.view.View;

/**
 * Attached to the fourth guide page's image. A tap forwards to Guide.finishGuide on the adapter's
 * guide.
 */
final class GuideImageClickListener implements View.OnClickListener {

	final GuidePagerAdapter pager;

	GuideImageClickListener(GuidePagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View view) {
		Guide.finishGuide(pager.guide);
	}
}
