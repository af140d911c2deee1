package com.baidu.android.pushservice;

/**
 * Stand-in for the Baidu push SDK's notification builder (a push service, not rebuilt): no
 * messages arrive, so the settings the app gives it (icon, sound, vibration, auto-cancel) are not kept.
 */
public class BasicPushNotificationBuilder {
	public void setStatusbarIcon(int icon) {
	}

	public void a() {
	}

	public void b() {
	}

	public void c() {
	}
}
