/*
 * Fifth tab button: it calls resetTabIcons, sets icons 1, 2, 3 and 5, with icon 5 on its menu_d_
 * image, then selects the tab tagged FIVE. Icon 4 keeps whatever resetTabIcons gave it.
 */
package com.torlemex;

import android.view.View;

// 第五个标签点击事件
final class TabManagerFiveTabListener implements View.OnClickListener {
    final TabManager manager;

    TabManagerFiveTabListener(TabManager tabManager) {
        this.manager = tabManager;
    }

    public final void onClick(View v) {
// 重置tab图标
        this.manager.resetTabIcons();
// 更新图标背景
        this.manager.icon1.setBackgroundResource(R.drawable.menu_03);
        this.manager.icon2.setBackgroundResource(R.drawable.menu_04);
        this.manager.icon3.setBackgroundResource(R.drawable.menu_05);
        this.manager.icon5.setBackgroundResource(R.drawable.menu_d_07);
        this.manager.tabHost.setCurrentTabByTag("FIVE");
    }
}
