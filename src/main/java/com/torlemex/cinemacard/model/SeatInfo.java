/*
 * Serializable description of one ticket kind for a seat group: group id, ticket type, seat count,
 * unit price, price id and text. The setters take strings and convert the count and the price, so
 * the server's text values can be passed straight in.
 */
package com.torlemex.cinemacard.model;

import java.io.Serializable;

/**
 * 
 * 座位信息
 * 
 *
 */

public final class SeatInfo implements Serializable {
	private String groupId;	//分组id
	private String ticketType;	//票类型
	private int seatCount;	//座位数量
	public double price;	//座位价格
	private String priceId;	//价格id
	private String description;	//票类型说明
	
	public SeatInfo(){
		
	}
	public final String getGroupId() {
		return (groupId);
	}
	public final void setGroupId(String arg) {
		groupId = arg;
	}
	public final String getTicketType(){
		return(ticketType);
	}
	public final void setTicketType(String arg){
		ticketType = arg;
	}
	public final int getSeatCount() {
		return (seatCount);
	}
	/**
	 * Parses a decimal integer, so "3" gives 3. Null or non-numeric text throws
	 * NumberFormatException and leaves seatCount unchanged.
	 */
	public final void setSeatCount(String arg) {
		seatCount = Integer.valueOf(arg).intValue();
	}
	public final double getPrice() {
		return (price);
	}
	public final void setPrice(String arg) {
		price = Double.parseDouble(arg);
	}
	public final String getPriceId() {
		return (priceId);
	}
	public final void setPriceId(String arg) {
		priceId = arg;
	}
	public final String getDescription() {
		return (description);
	}
	public final void setDescription(String arg) {
		description = arg;
	}
}
