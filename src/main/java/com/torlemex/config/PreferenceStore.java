/*
 * Wraps the app's default SharedPreferences. One editor is created at construction and reused, and
 * every put commits synchronously, so a following get sees the value at once. Getters return the
 * given default when the key is absent.
 */
package com.torlemex.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {
	private Context context = null;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	public PreferenceStore(Context context) {
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	private PreferenceStore(Context context, SharedPreferences prefs) {
		this.context = context;
		this.prefs = prefs;

		// Shared by all puts; each commit writes every edit pending on it.
		this.editor = prefs.edit();
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);

		editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);

		editor.commit();
	}

	public final String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}
}
