package com.torlemex.model;

import java.io.Serializable;

/**
 * One grid cell from the seat status response, with every value held as text, including row and
 * column. SeatStatusRequest marks gaps with state "-1" and reads row as the row index.
 */
public final class Seat implements Serializable {

	private String kind;
	private String state;
	private String column;
	private String seatCode;
	private String name;
	private String sectionId;
	private String row;

	public final String getSeatCode() {
		return seatCode;
	}

	public final void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public final String getKind() {
		return kind;
	}

	public final void setKind(String kind) {
		this.kind = kind;
	}

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getColumn() {
		return column;
	}

	public final void setColumn(String column) {
		this.column = column;
	}

	public final String getRow() {
		return row;
	}

	public final void setRow(String row) {
		this.row = row;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getSectionId() {
		return sectionId;
	}

	public final void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
}
