/*
 * Per-showtime card data in static fields, filled when a card discount reply is parsed.
 */
package com.torlemex.cinemacard.model;

/** 会员卡在某一场次的信息（CardPlayDiscountRequest 填写，全部为静态字段）。 */
public final class CardData {
	public static String cardNo;
	public static String username;
	public static String balance;
	public static String totalJifen;
	public static String availableJifen;
	public static String period;
	public static String discount;
	public static String cardLevel;
	public static String minAddMoney;
	public static String lowestPrice;
	public static String purchaseDiscountNum;
	public static String baseprice;
	public static String canUse;
	/**
	 * These two limits start as "0" rather than null until a reply fills them.
	 */
	public static String canBuyNum = "0";	// 会员票上限
	public static String globalCanBuyNum = "0";	// 会员活动票上限
	public static String overLimitForbidBuy;
}
