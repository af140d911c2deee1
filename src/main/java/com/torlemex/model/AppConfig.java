package com.torlemex.model;

/**
 * Process-wide settings held in static fields. sessionKey and networkType default to the text "0";
 * the other fields start as "" or null.
 */
public final class AppConfig {

	public static String platform;
	public static String appName;
	public static String appKey;
	public static String sessionKey;
	public static String accessToken;
	public static String userId;
	public static String token;
	public static String lastKeyword;
	public static String lastCity;
	public static String referrer;
	public static String deviceId;
	public static String channel;
	public static String networkType;
	public static String extra;

	static {
		sessionKey = "0";
		lastKeyword = "";
		lastCity = "";
		channel = "";
		networkType = "0";
		extra = "";
	}
}
