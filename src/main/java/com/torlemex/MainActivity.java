/*
 * Runs once at launch to fill the app-wide static state that later screens read, then starts
 * exactly one screen and closes itself. The order matters: the settings store comes first because
 * the guide check at the end reads it, and every value is set before startActivity so the next
 * screen finds it ready.
 */
package com.torlemex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.torlemex.activity.Guide;
import com.torlemex.config.CrashHandler;
import com.torlemex.config.PreferenceStore;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

/**
 * The launcher: sets up what every screen shares (settings store, crash log, theme, version,
 * screen and poster sizes, server hosts), then opens the guide on a version's first run, or the
 * tabs.
 */
public class MainActivity extends Activity {
	/** The app's settings. */
	public static PreferenceStore preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A static field, so other screens share this one store after the launcher has finished.
		preferences = new PreferenceStore(getApplicationContext());
		CrashHandler.getInstance().init(getApplicationContext());
		ThemeConfig.applyDefaults();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			NetworkRequest.version = info.versionName;
			NetworkRequest.versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppUtil.screenWidth = metrics.widthPixels;
		AppUtil.screenHeight = metrics.heightPixels;
		// poster cell of the home gallery, 440 x 660 on a 720 px wide screen
		AppUtil.posterWidth = AppUtil.screenWidth * 440 / 720;
		AppUtil.posterHeight = AppUtil.posterWidth * 3 / 2;
		NetworkRequest.apiHost = getString(R.string.api_host);
		NetworkRequest.cineApiHost = getString(R.string.cine_api_host);

		// The flag is stored per version, as "SHARE_GUIDE" plus versionName. A new version name
		// reads a key that was never set, which defaults to false, so the guide opens again.
		Intent intent = new Intent(this, preferences.getBoolean("SHARE_GUIDE" + NetworkRequest.versionName, false)
				? TabManager.class : Guide.class);
		startActivity(intent);
		// Closed so that Back from the next screen does not return here.
		finish();
	}
}
