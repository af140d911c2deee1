package com.torlemex.model;

import java.io.Serializable;

/**
 * Device details set one field at a time; any field not set stays null.
 */
public final class Device implements Serializable {

	private String model;
	private String imei;
	private String os;
	private String version;

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final void setOs(String os) {
		this.os = os;
	}

	public final void setVersion(String version) {
		this.version = version;
	}
}
