package com.torlemex.model;

import java.io.Serializable;

public final class Dimension implements Serializable {

	private String code;
	private String name;
	private int rows;
	private int columns;
	private String type;

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final int getColumns() {
		return columns;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

	/**
	 * Stores the count as int. Null or non-numeric text throws NumberFormatException and keeps the
	 * old value.
	 */
	public final void setRows(String rows) {
		this.rows = Integer.valueOf(rows).intValue();
	}

	public final int getRows() {
		return rows;
	}
}
