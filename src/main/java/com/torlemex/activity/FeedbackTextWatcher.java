/*
 * Only afterTextChanged does any work; the other two callbacks are empty. It passes the activity
 * to the static updateWordCounter, so the counter refreshes after every edit, including pastes and
 * deletions.
 */
package com.torlemex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-characters counter of the feedback form up to date.
 */
final class FeedbackTextWatcher implements TextWatcher {
	final SuggestionActivity suggestion;

	FeedbackTextWatcher(SuggestionActivity suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		SuggestionActivity.updateWordCounter(suggestion);
	}
}
