/*
 * Binds each ContactInfo of the list to a row, reusing a recycled item_activity view when there is
 * one. It fills the title, description and period texts directly and asks the adapter's own
 * ImageLoader to put the item's icon over the default drawable.
 */
package com.torlemex.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.image.ImageLoader;
import com.torlemex.model.ContactInfo;

import java.util.List;

/**
 * Rows of the activity list (ActivityListTask.activities): icon (iconUrl; the default picture
 * until it is loaded), title, description and period (startTime to endTime).
 */
public final class ActivityListAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;
	private final Drawable defaultImage;
	private final ImageLoader imageLoader;

	public ActivityListAdapter(Activity activity, List activities, Drawable defaultImage) {
		super(activity, 0, activities);
		this.inflater = LayoutInflater.from(activity);
		this.defaultImage = defaultImage;
		// One ImageLoader, created from the activity, serves every row of this adapter.
		this.imageLoader = new ImageLoader(activity);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactInfo item = (ContactInfo) getItem(position);
		// Only a missing row is inflated (with no parent); a recycled one is reused and all its
		// views are overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.activity_icon);
		// The default is set on every bind, so a recycled row never keeps the previous item's icon
		// while the new one is fetched.
		icon.setImageDrawable(defaultImage);
		imageLoader.displayImage(item.getIconUrl(), icon, false);
		((TextView) convertView.findViewById(R.id.activity_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.activity_desc)).setText(item.getDescription());
		((TextView) convertView.findViewById(R.id.activity_time)).setText(item.getStartTime() + " 至 " + item.getEndTime());
		return convertView;
	}
}
