package com.torlemex;

import android.content.DialogInterface;
import android.os.Message;

// 展示下一页提示框事件
final class Tab1ShowNextDialogListener implements DialogInterface.OnClickListener {
    /**
     * Dialog button on Tab1 that moves detailsFlipper to its next view, posts what 5 to the tab's
     * handler, and sets isListMode to true.
     */
    final Tab1 tab;

    Tab1ShowNextDialogListener(Tab1 tab) {
        this.tab = tab;
    }

    // 展示下一页提示框事件处理
    public final void onClick(DialogInterface dialog, int which) {
// 显示下一个子view
        this.tab.detailsFlipper.showNext();
// 通过Tab1Handler通知Flipper刷新data
        Message message = this.tab.handler.obtainMessage();
        // Step 5 in Tab1Handler switches between the content and the network error view, then
        // calls showHotlist.
        message.what = 5;
        this.tab.handler.sendMessage(message);
// 设置view模式为列表模式
        this.tab.isListMode = true;
    }
}
