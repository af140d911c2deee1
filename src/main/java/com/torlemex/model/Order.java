package com.torlemex.model;

import java.io.Serializable;

/**
 * Order details, mostly held as text; only ticketCount is converted to int, when it is set.
 * Several fields, such as orderId and qrCode, can be set but have no getter here.
 */
public final class Order implements Serializable {

	private String orderId;
	private String ticketNo;
	private String qrCode;
	private String payStatus;
	private String refundStatus;
	private String refundNote;
	private String totalPrice;
	private String movieName;
	private String cinemaName;
	private String showTime;
	private String seats;
	private String createTime;
	private String payType;
	private String remark;
	private int ticketCount;

	public final String getTicketNo() {
		return ticketNo;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getCinemaName() {
		return cinemaName;
	}

	public final void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public final String getMovieName() {
		return movieName;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getShowTime() {
		return showTime;
	}

	public final void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	/**
	 * Replaces null with "" on first read and stores it, so this getter never returns null.
	 */
	public final String getSeats() {
		if (seats == null)
			seats = "";
		return seats;
	}

	public final void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public final String getTotalPrice() {
		return totalPrice;
	}

	public final void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public final String getPayType() {
		return payType;
	}

	public final void setSeats(String seats) {
		this.seats = seats;
	}

	public final String getRefundNote() {
		return refundNote;
	}

	public final void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public final int getTicketCount() {
		return ticketCount;
	}

	public final void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final void setPayType(String payType) {
		this.payType = payType;
	}

	public final void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public final void setRefundNote(String refundNote) {
		this.refundNote = refundNote;
	}

	/**
	 * Parses at once. Null or non-numeric text throws NumberFormatException and keeps the old
	 * count.
	 */
	public final void setTicketCount(String ticketCount) {
		this.ticketCount = Integer.valueOf(ticketCount).intValue();
	}
}
