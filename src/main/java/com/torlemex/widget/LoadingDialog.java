package com.torlemex.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.torlemex.R;

/**
 * The app's progress dialog: a spinner with a line of text.
 */
public final class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_loading);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}

	public final void setLoadingText(CharSequence text) {
		((TextView) findViewById(R.id.loading_text)).setText(text);
	}
}
