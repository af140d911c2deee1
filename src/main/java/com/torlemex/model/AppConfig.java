package com.torlemex.model;

/**
 * Process-wide settings held in static fields. updateUrl and weiboAccount default to the text "0";
 * the other fields start as "" or null.
 */
public final class AppConfig {

	public static String balance;
	public static String depositCount;
	public static String email;
	public static String updateUrl;
	public static String updateSize;
	public static String city;
	public static String mobile;
	public static String sessionId;
	public static String newVersion;
	public static String updateDesc;
	public static String cinema;
	public static String historyCount;
	public static String weiboAccount;
	public static String username;

	static {
		updateUrl = "0";
		sessionId = "";
		newVersion = "";
		historyCount = "";
		weiboAccount = "0";
		username = "";
	}
}
