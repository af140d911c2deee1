package com.torlemex.model;

import java.io.Serializable;

/**
 * Cinema details held as text. id is public and also has a getter and setter, so both routes reach
 * the same field. rating can be set but has no getter here.
 */
public final class Cinema implements Serializable {

	public String id;
	private String name;
	private String rating;
	private String city;
	private String address;
	private String phone;
	private String features;
	private String hallCount;

	public final String getHallCount() {
		return hallCount;
	}

	public final void setHallCount(String hallCount) {
		this.hallCount = hallCount;
	}

	public final String getFeatures() {
		return features;
	}

	public final void setFeatures(String features) {
		this.features = features;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getName() {
		return name;
	}

	public final void setRating(String rating) {
		this.rating = rating;
	}

	public final String getId() {
		return id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCity() {
		return city;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getAddress() {
		return address;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setAddress(String address) {
		this.address = address;
	}
}
