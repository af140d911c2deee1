package com.torlemex.cinemacard.model;

import java.io.Serializable;

/**
 * 
 * 座位信息
 * 
 *
 */

public final class SeatInfo implements Serializable {
	private String seatType;	//座位类型
	private String ticketName;	//票类型名
	private int seatCount;	//座位数量
	public double price;	//座位价格
	private String seatNo;	//座位号
	private String seatStatus;	//座位状态
	
	public SeatInfo(){
		
	}
	public final String getSeatType() {
		return (seatType);
	}
	public final void setSeatType(String arg) {
		seatType = arg;
	}
	public final String getTicketName(){
		return(ticketName);
	}
	public final void setTicketName(String arg){
		ticketName = arg;
	}
	public final int getSeatCount() {
		return (seatCount);
	}
	/**
	 * Throws NumberFormatException on null, empty or non-numeric text. Nothing here catches it, so
	 * a bad count stops the caller.
	 */
	public final void setSeatCount(String arg) {
		seatCount = Integer.valueOf(arg).intValue();
	}
	public final double getPrice() {
		return (price);
	}
	/**
	 * Throws NullPointerException on null and NumberFormatException on non-numeric text. The
	 * public price field can also be set directly.
	 */
	public final void setPrice(String arg) {
		price = Double.parseDouble(arg);
	}
	public final String getSeatNo() {
		return (seatNo);
	}
	public final void setSeatNo(String arg) {
		seatNo = arg;
	}
	public final String getSeatStatus() {
		return (seatStatus);
	}
	public final void setSeatStatus(String arg) {
		seatStatus = arg;
	}
}
