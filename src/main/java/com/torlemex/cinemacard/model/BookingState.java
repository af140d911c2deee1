/*
 * Process-wide settings of the chosen card cinema, kept in static fields that every screen reads.
 */
package com.torlemex.cinemacard.model;

/** 所选会员卡影院及其配置（全部为静态字段）。 */
public final class BookingState {
	public static String cinemaId;
	public static String cinemaName;
	public static String cinemaPhone;
	public static String cinemaAddress;
	public static String detailCinemaId;	// 影院详情用的乐影影院 id
	public static String accountEnable = "";	// canwebbuy
	public static String showDays;
	/**
	 * The flag fields start as empty strings rather than null, so equals calls on them work before
	 * a config is loaded. The other strings stay null until set.
	 */
	public static String canBooking = "";	// canbooking
	public static String bookingEnabled = "";	// allcanbooking
	public static String nameRequired = "";
	public static String phoneRequired = "";
	public static String bookLockTime;
	public static String perCanBooking;
	public static String canBuy = "";	// canbuy
	public static String buyLockTime;
	public static String maxTicketCount;	// percanbuy
	/**
	 * Boxed Long values with a start of 0L, so unboxing them before a config arrives does not
	 * throw.
	 */
	public static Long serviceCharge = 0L;
	public static Long serviceChargeExtra = 0L;
	public static String rechargeEnabled = "";
	public static String ticketPrice;
}
