package com.torlemex.model;

import java.io.Serializable;

/**
 * Promotion details, stored as text without parsing, so callers must check date and url formats.
 * title and startDate can be set but have no getter here.
 */
public final class Promotion implements Serializable {

	private String title;
	private String startDate;
	private String endDate;
	private String image;
	private String description;
	private String url;

	public final String getUrl() {
		return url;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getImage() {
		return image;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getDescription() {
		return description;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public final void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
