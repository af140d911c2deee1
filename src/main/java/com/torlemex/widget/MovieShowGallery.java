package com.torlemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * The home tab's poster gallery; the scroll bar below it follows the selected poster.
 */
public final class MovieShowGallery extends Gallery {
	private HorizontalScrollBar scrollBar;
	private OnItemSelectedListener selectedListener;

	public MovieShowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (scrollBar != null) {
					scrollBar.setPosition(position, getCount());
				}
				if (selectedListener != null) {
					selectedListener.onItemSelected(parent, view, position, id);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
				if (selectedListener != null) {
					selectedListener.onNothingSelected(parent);
				}
			}
		});
	}

	public void setScrollBar(HorizontalScrollBar scrollBar) {
		this.scrollBar = scrollBar;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		selectedListener = listener;
	}
}
