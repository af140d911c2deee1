package com.baidu.android.pushservice;

/**
 * Stand-in for the Baidu push SDK's notification builder (a push service, not rebuilt): holds the
 * settings the app gives it.
 */
public class b_2 {
	int icon;
	boolean sound, vibrate, autoCancel;

	public void a(int icon) {
		this.icon = icon;
	}

	public void a() {
		autoCancel = true;
	}

	public void b() {
		sound = true;
	}

	public void c() {
		vibrate = true;
	}
}
