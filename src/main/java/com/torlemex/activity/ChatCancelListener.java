/*
 * Runs when the ChatActivity progress dialog is cancelled. It only calls hideLoading and leaves
 * any running request alone.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/**
 * Progress dialog cancelled: hides it; the reply, if it comes, is still handled.
 */
final class ChatCancelListener implements DialogInterface.OnCancelListener {
	final ChatActivity chat;

	ChatCancelListener(ChatActivity chat) {
		this.chat = chat;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		chat.hideLoading();
	}
}
