/*
 * Holds a city's center, bounding box and spans as text, plus a list of districts. The constructor
 * puts the center and all four bounds on one default point and sets fixed spans, which have no
 * setters. Each bound setter given null, empty or zero text derives the bound from the current
 * center and span. setLng and setLat must therefore run first for that fallback to use this area's
 * own center.
 */
package com.torlemex.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class MapArea implements Serializable {

	private String cityId;
	private String cityName;
	private String pinyin;
	private String lng;
	private String lat;
	private String minLng;
	private String minLat;
	private String maxLng;
	private String maxLat;
	private String lngSpan;
	private String latSpan;
	private ArrayList districts;

	public MapArea() {
		lng = "116.4017";
		lat = "39.9078";
		minLng = "116.4017";
		minLat = "39.9078";
		maxLng = "116.4017";
		maxLat = "39.9078";
		lngSpan = "0.21";
		latSpan = "0.18";
		districts = new ArrayList();
	}

	public final String getPinyin() {
		return pinyin;
	}

	public final void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public final Double getLng() {
		return Double.valueOf(lng);
	}

	/**
	 * Null or "" keeps the current center; any other text is stored and parsed only when read.
	 */
	public final void setLng(String lng) {
		if (lng != null && !lng.equals(""))
			this.lng = lng;
	}

	public final Double getLat() {
		return Double.valueOf(lat);
	}

	public final void setLat(String lat) {
		if (lat != null && !lat.equals(""))
			this.lat = lat;
	}

	// Missing or zero bounds fall back to the center shifted by the span
	public final void setMinLng(String minLng) {
		// The null and empty checks come first, so Double.valueOf only sees non-empty text.
		// Non-numeric text still throws NumberFormatException and keeps the old bound. With the
		// defaults, setMinLng("0") stores 116.4017 minus 0.21, about 116.1917.
		if (minLng == null || minLng.equals("")
				|| Double.valueOf(minLng).doubleValue() == 0.0D)
			this.minLng = (new StringBuilder())
					.append(Double.valueOf(lng)
							- Double.valueOf(lngSpan).doubleValue()).toString();
		else
			this.minLng = minLng;
	}

	public final void setMaxLng(String maxLng) {
		if (maxLng == null || maxLng.equals("")
				|| Double.valueOf(maxLng).doubleValue() == 0.0D)
			this.maxLng = (new StringBuilder())
					.append(Double.valueOf(lng)
							+ Double.valueOf(lngSpan).doubleValue()).toString();
		else
			this.maxLng = maxLng;
	}

	public final void setMinLat(String minLat) {
		if (minLat == null || minLat.equals("")
				|| Double.valueOf(minLat).doubleValue() == 0.0D)
			this.minLat = (new StringBuilder())
					.append(Double.valueOf(lat)
							- Double.valueOf(latSpan).doubleValue()).toString();
		else
			this.minLat = minLat;
	}

	public final void setMaxLat(String maxLat) {
		if (maxLat == null || maxLat.equals("")
				|| Double.valueOf(maxLat).doubleValue() == 0.0D)
			this.maxLat = (new StringBuilder())
					.append(Double.valueOf(lat)
							+ Double.valueOf(latSpan).doubleValue()).toString();
		else
			this.maxLat = maxLat;
	}

	public final String getCityId() {
		return cityId;
	}

	public final void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Returns the list itself rather than a copy, so callers add districts through it; the list is
	 * never null.
	 */
	public final ArrayList getDistricts() {
		return districts;
	}
}
