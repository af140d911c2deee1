/*
 * Process-wide member-card login state, kept in static fields that every screen reads and writes.
 */
package com.torlemex.cinemacard.model;

import java.util.ArrayList;

/** 会员卡登录状态（全部为静态字段）。 */
public final class AppState {
	/**
	 * Empty until set, so a check against "1" fails before a card is verified.
	 */
	public static String auth = "";	// "1" = 会员卡验证通过
	public static String sessionId;	// 会员卡登录后的 SID
	public static String rechargeEnabled = "";
	public static String cardNumber;
	public static String password;
	public static String userName;
	public static String balance;
	public static String totalJifen;
	public static String availableJifen;
	public static String period;
	public static String discount;
	public static String level;
	public static String minAddMoney;
	public static String purchaseDiscountNum;
	/**
	 * A single list created once, so repeated loads must clear it or they add to it.
	 */
	public static ArrayList<OrderRecord> orderRecords = new ArrayList<OrderRecord>();
	public static int totalPages;
}
