package com.torlemex;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Dialog button that posts what 5 to Tab1's handler, so Tab1Handler shows either the content or
 * the network error, then the hot list.
 */
final class Tab1RefreshDialogListener implements DialogInterface.OnClickListener {
    final Tab1 tab;

    Tab1RefreshDialogListener(Tab1 tab) {
        this.tab = tab;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Message message = this.tab.handler.obtainMessage();
        message.what = 5;
        this.tab.handler.sendMessage(message);
    }
}
