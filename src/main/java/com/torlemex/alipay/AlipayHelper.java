/*
 * Checks for the app by asking the package manager for the package's info. A found package means
 * installed, and NameNotFoundException means not installed, so no exception reaches the caller.
 */
package com.torlemex.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the Alipay app, which AlipayPayer hands the order to, is installed. */
public final class AlipayHelper {
	static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
	private final Context context;

	public AlipayHelper(Context context) {
		this.context = context;
	}

	public boolean isAlipayInstalled() {
		try {
			context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
