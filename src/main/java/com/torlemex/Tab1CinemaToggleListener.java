/*
 * Click handler for Tab1's cinema-list icon. In debug-login mode it opens AllCinemas. Otherwise it
 * flips isListMode, swaps the button image to match, and advances detailsFlipper to its next view.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.AllCinemas;
import com.torlemex.util.AppUtil;

// 影院列表事件
final class Tab1CinemaToggleListener implements View.OnClickListener {
    final Tab1 tab;

    Tab1CinemaToggleListener(Tab1 tab) {
        this.tab = tab;
    }

    // 影院列表的icon点击事件
    public final void onClick(View v) {
        if (AppUtil.isDebugLogin) {
            // 展示影院列表
            Intent intent = new Intent(this.tab, AllCinemas.class);
            this.tab.startActivity(intent);
        } else {
            // Each tap sets the flag and the button image together, so they always change as a
            // pair here.
            if (this.tab.isListMode) {
// 标识变更模式
                this.tab.isListMode = false;
// 更换图标状态
                this.tab.changeModeButton.setBackgroundResource(R.drawable.btn_hotlist_mode_list);
            } else {
                this.tab.isListMode = true;
                this.tab.changeModeButton.setBackgroundResource(R.drawable.btn_hotlist_mode_poster);
            }
// 让Flipper显示下一个view
            this.tab.detailsFlipper.showNext();
        }
    }
}
