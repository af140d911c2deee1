/*
 * Serializable pair of two strings, a name and a value, each null until set. It implements
 * ShowDateItem, so it can be used wherever that type is expected.
 */
package com.torlemex.cinemacard.model;

import java.io.Serializable;

/**
 * 
 * 名字-值对
 * 
 */
public final class NameValuePair implements Serializable, ShowDateItem {
	/**
	 * 值
	 */
	private String value;
	private String name;
	
	public NameValuePair(){
		
	}
	public final String getValue() {
		return (value);
	}
	public final void setValue(String arg) {
		value = arg;
	}
	public final String getName() {
		return (name);
	}
	public final void setName(String arg) {
		name = arg;
	}
}
