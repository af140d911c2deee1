package com.torlemex.model;

import java.io.Serializable;

/**
 * A movie of a cinema's movie list (MovieList), or one of its date groups (dateType and date), held
 * as text. name is public and also has a getter and setter, so both routes reach the same field.
 * releaseDate can be set but has no getter here.
 */
public final class Cinema implements Serializable {

	public String name;
	private String id;
	private String releaseDate;
	private String playCount;
	private String runtime;
	private String nation;
	private String date;
	private String dateType;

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

	public final String getNation() {
		return nation;
	}

	public final void setNation(String nation) {
		this.nation = nation;
	}

	public final String getId() {
		return id;
	}

	public final void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public final String getName() {
		return name;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getPlayCount() {
		return playCount;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getRuntime() {
		return runtime;
	}

	public final void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public final void setRuntime(String runtime) {
		this.runtime = runtime;
	}
}
