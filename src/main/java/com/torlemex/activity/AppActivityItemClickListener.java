/*
 * Handles taps on rows of the activity list and sends an ACTION_VIEW intent for the row's detail
 * URL, so a browser or another matching app opens it.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.torlemex.model.ContactInfo;

/**
 * Opens the detail page (detailUrl) of the tapped activity.
 */
final class AppActivityItemClickListener implements AdapterView.OnItemClickListener {
	final AppActivity activity;

	AppActivityItemClickListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list's pull header comes first, so the item is taken from the list, not by index
		ContactInfo item = (ContactInfo) parent.getItemAtPosition(position);
		// A null item, or a null or empty detailUrl, does nothing, so no intent is ever built from
		// an empty URL.
		if (item != null && item.getDetailUrl() != null && item.getDetailUrl().length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDetailUrl())));
		}
	}
}
