/*
 * Holds global, mutable brand and colour settings as static fields. applyDefaults sets the brand
 * id, the group and source codes sent by request tasks, card mode and the two quick-action labels.
 * Tasks copy groupId and sourceCode into their parameters when they are constructed, so
 * applyDefaults must run before any task is built. The labels stay null until it runs.
 */
package com.torlemex.config;

import android.graphics.Color;

import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

public final class ThemeConfig {
	public static int brandId = 0;

	public static String quickLoginLabel;

	public static String quickTicketLabel;
	public static int textColor = Color.BLACK;

	public static int backgroundColor = Color.WHITE;

	public static int colorAccent = -6243;
	public static int colorSecondary = -6243;
	public static int colorMuted = -21470;
	public static int colorHint = -21470;
	public static int colorLink = -13951998;

	public static int colorInverse = Color.WHITE;
	public static int colorDivider = -21470;

	public static boolean flagA = false;

	public static boolean pushEnabled = false;
	/** Whether the brand offers Weibo binding and sharing a ticket code. */
	public static boolean weiboEnabled = true;
	public static boolean shareEnabled = true;
	public static int colorBlue = Color.rgb(87, 206, 255);
	public static int colorGray = Color.rgb(210, 225, 231);

	public static void applyDefaults() {
		brandId = 7;
		NetworkRequest.groupId = "10010";
		NetworkRequest.sourceCode = "105012";

		AppUtil.isCardMode = true;

		quickLoginLabel = "快捷帐号";
		quickTicketLabel = "快捷购票";
		colorInverse = Color.WHITE;
	}
}
