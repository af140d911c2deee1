package com.torlemex.model;

import java.io.Serializable;

/**
 * One grid cell from the seat status response, with every value held as text, including row and
 * column. SeatStatusRequest marks gaps with row "-1" and reads ticketType as the row index.
 */
public final class Seat implements Serializable {

	private String status;
	private String row;
	private String column;
	private String seatCode;
	private String price;
	private String sectionId;
	private String ticketType;

	public final String getSeatCode() {
		return seatCode;
	}

	public final void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getRow() {
		return row;
	}

	public final void setRow(String row) {
		this.row = row;
	}

	public final String getColumn() {
		return column;
	}

	public final void setColumn(String column) {
		this.column = column;
	}

	public final String getTicketType() {
		return ticketType;
	}

	public final void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getSectionId() {
		return sectionId;
	}

	public final void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
}
