/*
 * Holds a key and a value as strings; both can be set but have no getter here.
 */
package com.torlemex.model;

import java.io.Serializable;

public final class KeyValue implements Serializable {

	private String key;
	private String value;

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
