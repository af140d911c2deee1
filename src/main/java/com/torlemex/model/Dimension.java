/*
 * Holds a name, an id, an int fee, a count and a handleFee kept as text. fee is converted from
 * text when it is set. count has no setter and is never assigned here, so getCount always returns
 * 0.
 */
package com.torlemex.model;

import java.io.Serializable;

public final class Dimension implements Serializable {

	private String name;
	private String id;
	private int fee;
	private int count;
	private String handleFee;

	public final String getHandleFee() {
		return handleFee;
	}

	public final void setHandleFee(String handleFee) {
		this.handleFee = handleFee;
	}

	public final int getCount() {
		return count;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Stores the fee as int. Null or non-numeric text throws NumberFormatException and keeps the
	 * old value.
	 */
	public final void setFee(String fee) {
		this.fee = Integer.valueOf(fee).intValue();
	}

	public final int getFee() {
		return fee;
	}
}
