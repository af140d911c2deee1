package com.torlemex;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps Tab1's detailIndex equal to the adapter's selected position, which Tab1ItemClickListener
 * compares taps against; clearing the selection leaves the index as it was.
 */
final class Tab1ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final Tab1 tab;

    Tab1ItemSelectedListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.tab.detailIndex = position;
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
