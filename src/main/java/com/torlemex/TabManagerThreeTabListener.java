/*
 * Third tab button: it puts icon 3 on its menu_d_ image and the other four on their plain images,
 * then selects the tab tagged THREE, which must match the tag used when the tab was added.
 */
package com.torlemex;

import android.view.View;

// 第三个标签点击事件
final class TabManagerThreeTabListener implements View.OnClickListener {
    final TabManager manager;

    TabManagerThreeTabListener(TabManager tabManager) {
        this.manager = tabManager;
    }

    public final void onClick(View v) {
        this.manager.icon1.setBackgroundResource(R.drawable.menu_03);
        this.manager.icon2.setBackgroundResource(R.drawable.menu_04);
        this.manager.icon3.setBackgroundResource(R.drawable.menu_d_05);
        this.manager.icon4.setBackgroundResource(R.drawable.menu_06);
        this.manager.icon5.setBackgroundResource(R.drawable.menu_07);
        this.manager.tabHost.setCurrentTabByTag("THREE");
    }
}
