/*
 * A horizontal scroller for the showtime strip that converts its scroll offset into a cell index.
 */
package com.torlemex.cinemacard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The showtime strip of the card seat map: a horizontal scroller of cells itemWidth pixels wide.
 */
public final class LayoutSwitcher extends HorizontalScrollView {
    int itemWidth = 1;

    public LayoutSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Index of the first cell shown. */
    int getCurrentIndex() {
        // Integer division: for example, scrollX 250 with 120 px cells gives 2.
        return getScrollX() / itemWidth;
    }
}
