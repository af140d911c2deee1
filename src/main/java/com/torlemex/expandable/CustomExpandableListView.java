package com.torlemex.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the title of the group at the top pinned over the list
 * (setHeaderView), pushed up as the next group's row scrolls in. The adapter must be a
 * CityExpandableAdapter.
 */
public class CustomExpandableListView extends ExpandableListView {
	private View header;
	private boolean headerVisible;

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View header) {
		this.header = header;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void configureHeader() {
		headerVisible = false;
		if (header == null || getChildCount() == 0 || !(getExpandableListAdapter() instanceof CityExpandableAdapter)) {
			return;
		}
		CityExpandableAdapter adapter = (CityExpandableAdapter) getExpandableListAdapter();
		long position = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(position);
		if (group < 0 || group >= adapter.getGroupCount()) {
			return;
		}
		int state = adapter.getHeaderState(group, getPackedPositionChild(position));
		if (state == 0) {
			return;
		}
		int height = header.getMeasuredHeight();
		int top = state == 2 ? Math.min(0, getChildAt(0).getBottom() - height) : 0;
		adapter.configureHeader(header, group);
		header.layout(0, top, header.getMeasuredWidth(), top + height);
		headerVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		configureHeader();
		if (headerVisible) {
			canvas.save();
			canvas.translate(0, header.getTop());
			header.draw(canvas);
			canvas.restore();
		}
	}
}
