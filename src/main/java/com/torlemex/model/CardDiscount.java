/*
 * Holds one record's values as text, set one field at a time. Only the coordinate accessors do
 * more than store and return: they parse on every read and ignore null or empty input on write.
 * areaId can be set but has no getter here.
 */
package com.torlemex.model;

import java.io.Serializable;

/**
 * A cinema of the cinema lists (or a date group of CinemaListTask), with every value held as text.
 * Most fields start as "", and lng and lat start as "0" so their getters can parse without a prior
 * set. The remaining fields start null.
 */
public final class CardDiscount implements Serializable {

	private String route;
	private String facilities;
	private String notice;
	private String imageUrl;
	private String id;
	private String name;
	private String address;
	private String phone;
	private String playCount;
	private String period;
	private String area;
	private String lat;
	private String lng;
	private String areaId;
	private String dateType;
	private String date;
	private String leyingId;

	public CardDiscount() {
		id = "";
		name = "";
		address = "";
		phone = "";
		playCount = "";
		period = "";
		area = "";
		lat = "0";
		lng = "0";
		dateType = "";
		date = "";
	}

	public final String getLeyingId() {
		return leyingId;
	}

	public final void setLeyingId(String leyingId) {
		this.leyingId = leyingId;
	}

	public final String getDateType() {
		return dateType;
	}

	public final void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getNotice() {
		return notice;
	}

	public final void setNotice(String notice) {
		this.notice = notice;
	}

	public final String getFacilities() {
		return facilities;
	}

	public final void setFacilities(String facilities) {
		this.facilities = facilities;
	}

	public final String getRoute() {
		return route;
	}

	public final void setRoute(String route) {
		this.route = route;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getPlayCount() {
		return playCount;
	}

	public final void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public final String getPeriod() {
		return period;
	}

	public final void setPeriod(String period) {
		this.period = period;
	}

	public final String getArea() {
		return area;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	/**
	 * Parses on each call, so text stored through setLng that is not a number, such as "abc",
	 * throws NumberFormatException here rather than when it is set.
	 */
	public final Double getLng() {
		return Double.valueOf(lng);
	}

	/**
	 * Null or "" keeps the previous value, "0" at first, so a missing longitude reads as 0.0. Any
	 * other text, even " ", is stored unchecked.
	 */
	public final void setLng(String lng) {
		if (lng != null && !lng.equals(""))
			this.lng = lng;
	}

	/**
	 * Parses the same way as getLng, so non-numeric latitude text throws NumberFormatException.
	 */
	public final Double getLat() {
		return Double.valueOf(lat);
	}

	/**
	 * Follows the same rule as setLng.
	 */
	public final void setLat(String lat) {
		if (lat != null && !lat.equals(""))
			this.lat = lat;
	}

	public final void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
