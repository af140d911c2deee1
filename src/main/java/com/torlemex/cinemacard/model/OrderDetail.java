/*
 * Plain fields of one member-card order. It is Serializable, so it can be passed as an Intent
 * extra.
 */
package com.torlemex.cinemacard.model;

import java.io.Serializable;

/** 会员卡订单详情 */
public final class OrderDetail implements Serializable {
	public String orderId;
	public String movieName;
	public String director;
	public String mainActor;
	public String movieTime;
	public String movieType;
	public String showDate;
	public String showTime;
	public String hallName;
	public String seatText;
	public String ticketNum;
	public String ticketPrice;
	public String totalJifen;
	public String balance;
	public String dealTime;
	public String orderStatus;
	public String ticketTypeText;
}
