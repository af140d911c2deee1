/*
 * Runs when the user cancels the SuggestionActivity progress dialog, for example with the back
 * key. It only calls hideLoading; no request is stopped here.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/**
 * Progress dialog cancelled: hides it; the reply, if it comes, is still handled.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
	final SuggestionActivity suggestion;

	CancelDialogListener(SuggestionActivity suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		suggestion.hideLoading();
	}
}
