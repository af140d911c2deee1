/*
 * Reads Book_Confirm_Detail's minutes and seconds fields only when a message arrives, so whoever
 * changes them must send a message afterwards for the text to update.
 */
package com.torlemex.cinemacard;

import android.os.Handler;
import android.os.Message;

/**
 * The per-second tick of the booking countdown: shows the minutes and seconds left.
 */
final class BookConfirmHandler extends Handler {
    final Book_Confirm_Detail detail;
    BookConfirmHandler(Book_Confirm_Detail activity) {
        detail = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        detail.operationTimeText.setText("预订剩余时间: " + detail.minutes + "分" + detail.seconds + "秒");
    }
}
