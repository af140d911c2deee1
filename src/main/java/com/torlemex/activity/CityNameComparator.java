/*
 * A raw Comparator that casts both arguments to String, so a non-String element throws
 * ClassCastException; names with equal pinyin compare as 0.
 */
package com.torlemex.activity;

import java.util.Comparator;

/** Orders city names by their pinyin (SelectCity.getCityPinyin), so names of one initial follow each other. */
final class CityNameComparator implements Comparator {
	final SelectCity city;

	CityNameComparator(SelectCity city) {
		this.city = city;
	}

	@Override
	public final int compare(Object first, Object second) {
		return SelectCity.getCityPinyin((String) first).compareTo(SelectCity.getCityPinyin((String) second));
	}
}
