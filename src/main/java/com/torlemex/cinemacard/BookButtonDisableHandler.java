/*
 * Handles the messages Book_Confirm_Detail sends, changing that activity's confirmText colour and
 * confirmButton clickability through its fields. Because it touches views, it must run on the UI
 * thread's looper.
 */
package com.torlemex.cinemacard;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its code, greys out and disables the confirm button. Nothing here
 * re-enables it.
 */
final class BookButtonDisableHandler extends Handler{
    final Book_Confirm_Detail detail;
    BookButtonDisableHandler(Book_Confirm_Detail activity) {
        detail = activity;
    }   
        @Override 
         public final void handleMessage(Message msg){ 
            detail.confirmText.setTextColor(Color.GRAY);
            detail.confirmButton.setClickable(false);
        } 
    }
