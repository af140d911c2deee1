package com.torlemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar under the poster gallery: a thumb of width/count at the current poster's place.
 */
public final class HorizontalScrollBar extends View {
	private final Paint track = new Paint();
	private final Paint thumb = new Paint();
	private int position;
	private int count;

	public HorizontalScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		track.setColor(Color.LTGRAY);
		thumb.setColor(Color.rgb(255, 152, 0));
	}

	public void setPosition(int position, int count) {
		this.position = position;
		this.count = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), track);
		if (count > 0) {
			float width = getWidth() / (float) count;
			canvas.drawRect(position * width, 0, (position + 1) * width, getHeight(), thumb);
		}
	}
}
