/*
 * A date entry exposing a name and a value.
 */
package com.torlemex.cinemacard.model;

/**
 * 排期日期：name 为 "MM月dd日"，value 为 今天/明天/周X。日期列表中的 NameValuePair 即是此类型。
 */
public interface ShowDateItem {
	String getName();

	String getValue();
}
