package com.torlemex.model;

import java.io.Serializable;

/**
 * One showing of a movie (MovieTimeList), mostly held as text; only runtime is converted to int, when it is set.
 * Several fields, such as dateType and date, can be set but have no getter here.
 */
public final class Order implements Serializable {

	private String dateType;
	private String playId;
	private String date;
	private String subtitle;
	private String seatCount;
	private String emptySeatCount;
	private String language;
	private String showDate;
	private String hall;
	private String showTime;
	private String format;
	private String basicFee;
	private String leyingFee;
	private String type;
	private int runtime;

	public final String getPlayId() {
		return playId;
	}

	public final void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public final String getHall() {
		return hall;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getShowDate() {
		return showDate;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getShowTime() {
		return showTime;
	}

	public final void setPlayId(String playId) {
		this.playId = playId;
	}

	/**
	 * Replaces null with "" on first read and stores it, so this getter never returns null.
	 */
	public final String getFormat() {
		if (format == null)
			format = "";
		return format;
	}

	public final void setHall(String hall) {
		this.hall = hall;
	}

	public final String getLanguage() {
		return language;
	}

	public final void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public final String getBasicFee() {
		return basicFee;
	}

	public final void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public final String getLeyingFee() {
		return leyingFee;
	}

	public final void setFormat(String format) {
		this.format = format;
	}

	public final String getEmptySeatCount() {
		return emptySeatCount;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final int getRuntime() {
		return runtime;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final void setBasicFee(String basicFee) {
		this.basicFee = basicFee;
	}

	public final void setLeyingFee(String leyingFee) {
		this.leyingFee = leyingFee;
	}

	public final void setSeatCount(String seatCount) {
		this.seatCount = seatCount;
	}

	public final void setEmptySeatCount(String emptySeatCount) {
		this.emptySeatCount = emptySeatCount;
	}

	/**
	 * Parses at once. Null or non-numeric text throws NumberFormatException and keeps the old
	 * value.
	 */
	public final void setRuntime(String runtime) {
		this.runtime = Integer.valueOf(runtime).intValue();
	}
}
