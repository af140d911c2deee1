package com.torlemex.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/** The index bar beside the city list: one row per group title; touching a row reports its index. */
public class CustomLetterView extends View {
	private ArrayList letters = new ArrayList();
	private LetterListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetters(ArrayList letters, DisplayMetrics metrics) {
		this.letters = letters;
		paint.setTextSize(12 * metrics.scaledDensity);
	}

	public void setOnLetterChangedListener(LetterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.size() == 0) {
			return;
		}
		float rowHeight = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			canvas.drawText(String.valueOf(letters.get(i)), getWidth() / 2f, rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && letters.size() > 0 && listener != null) {
			int index = (int) (event.getY() * letters.size() / getHeight());
			listener.onLetterChanged(Math.max(0, Math.min(letters.size() - 1, index)));
		}
		return true;
	}
}
