package com.torlemex.model;

import java.io.Serializable;

/**
 * Contact and address fields, all held as text; email, province and note can be set but have no
 * getter here. The class is Serializable with no declared serialVersionUID, so changing its fields
 * or methods changes the default UID. That stops older stored instances from being read.
 */
public final class ContactInfo implements Serializable {

	private String name;
	private String phone;
	private String email;
	private String zipCode;
	private String province;
	private String city;
	private String district;
	private String street;
	private String country;
	private String remark;
	private String note;

	public final String getZipCode() {
		return zipCode;
	}

	public final void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getCity() {
		return city;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getStreet() {
		return street;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getCountry() {
		return country;
	}

	public final void setStreet(String street) {
		this.street = street;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setNote(String note) {
		this.note = note;
	}

}
