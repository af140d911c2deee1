package com.torlemex.model;

import java.io.Serializable;

/**
 * Card discount details, with amounts held as text. Most fields start as "", and the two minimums
 * start as "0" so their getters can parse without a prior set. The remaining fields start null.
 */
public final class CardDiscount implements Serializable {

	private String cinemaId;
	private String showId;
	private String seatNo;
	private String price;
	private String cardNo;
	private String username;
	private String balance;
	private String total;
	private String available;
	private String period;
	private String discount;
	private String lowestPrice;
	private String minAmount;
	private String maxBuy;
	private String title;
	private String subtitle;
	private String code;

	public CardDiscount() {
		cardNo = "";
		username = "";
		balance = "";
		total = "";
		available = "";
		period = "";
		discount = "";
		lowestPrice = "0";
		minAmount = "0";
		title = "";
		subtitle = "";
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getSeatNo() {
		return seatNo;
	}

	public final void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public final String getShowId() {
		return showId;
	}

	public final void setShowId(String showId) {
		this.showId = showId;
	}

	public final String getCinemaId() {
		return cinemaId;
	}

	public final void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public final String getCardNo() {
		return cardNo;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getUsername() {
		return username;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getBalance() {
		return balance;
	}

	public final void setBalance(String balance) {
		this.balance = balance;
	}

	public final String getTotal() {
		return total;
	}

	public final void setTotal(String total) {
		this.total = total;
	}

	public final String getAvailable() {
		return available;
	}

	public final void setAvailable(String available) {
		this.available = available;
	}

	public final String getPeriod() {
		return period;
	}

	public final void setPeriod(String period) {
		this.period = period;
	}

	public final String getDiscount() {
		return discount;
	}

	public final void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * Throws NumberFormatException if the stored text is not numeric; the default "0" gives 0.0.
	 */
	public final Double getMinAmount() {
		return Double.valueOf(Double.valueOf(minAmount).doubleValue());
	}

	/**
	 * Null or empty input is ignored and the previous value is kept, so a missing value cannot
	 * replace the parseable default.
	 */
	public final void setMinAmount(String minAmount) {
		if (minAmount != null && !minAmount.equals(""))
			this.minAmount = minAmount;
	}

	public final Double getLowestPrice() {
		return Double.valueOf(Double.valueOf(lowestPrice).doubleValue());
	}

	/**
	 * Follows the same rule as setMinAmount.
	 */
	public final void setLowestPrice(String lowestPrice) {
		if (lowestPrice != null && !lowestPrice.equals(""))
			this.lowestPrice = lowestPrice;
	}

	public final void setMaxBuy(String maxBuy) {
		this.maxBuy = maxBuy;
	}
}
