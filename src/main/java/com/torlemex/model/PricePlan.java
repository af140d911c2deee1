package com.torlemex.model;

/**
 * One recharge of the account (RechargeRecordList), with public fields; each stays null until
 * assigned.
 */
public final class PricePlan {

	public String sum;
	public String id;
	public String status;
	public String createTime;
}
