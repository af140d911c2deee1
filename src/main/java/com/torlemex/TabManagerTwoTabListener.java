/*
 * Second tab button: it puts icon 2 on its menu_d_ image and the other four on their plain images,
 * then selects the tab tagged TWO, which must match the tag used when the tab was added.
 */
package com.torlemex;

import android.view.View;

final class TabManagerTwoTabListener implements View.OnClickListener {
    final TabManager manager;

    TabManagerTwoTabListener(TabManager tabManager) {
        this.manager = tabManager;
    }

    public final void onClick(View v) {
        this.manager.icon1.setBackgroundResource(R.drawable.menu_03);
        this.manager.icon2.setBackgroundResource(R.drawable.menu_d_04);
        this.manager.icon3.setBackgroundResource(R.drawable.menu_05);
        this.manager.icon4.setBackgroundResource(R.drawable.menu_06);
        this.manager.icon5.setBackgroundResource(R.drawable.menu_07);
        this.manager.tabHost.setCurrentTabByTag("TWO");
    }
}
