package com.torlemex.model;

/**
 * Plain holder with public fields; each stays null until assigned.
 */
public final class PricePlan {

	public String code;
	public String name;
	public String price;
	public String remark;
}
