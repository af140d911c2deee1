package com.torlemex.model;

import java.io.Serializable;

/**
 * One entry of the activity list (ActivityListTask), all held as text; cityId, type and hotUrl
 * can be set but have no getter here. The class is Serializable with no declared serialVersionUID, so changing its fields
 * or methods changes the default UID. That stops older stored instances from being read.
 */
public final class ContactInfo implements Serializable {

	private String title;
	private String description;
	private String cityId;
	private String serverTime;
	private String type;
	private String cityName;
	private String startTime;
	private String endTime;
	private String iconUrl;
	private String detailUrl;
	private String hotUrl;

	public final String getServerTime() {
		return serverTime;
	}

	public final void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final String getDetailUrl() {
		return detailUrl;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public final void setHotUrl(String hotUrl) {
		this.hotUrl = hotUrl;
	}

}
