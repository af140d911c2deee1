package com.torlemex.expandable;

/** Told the index of the letter touched on a CustomLetterView. */
public interface LetterListener {
	void onLetterChanged(int index);
}
