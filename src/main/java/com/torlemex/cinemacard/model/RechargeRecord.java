package com.torlemex.cinemacard.model;

/**充值记录对象
 * 
 * 
 *
 */

public final class RechargeRecord {
	/**
	 * Unlike the other records in this package, this class is not Serializable.
	 */
	public String cardNumber;	//会员卡号
	public String amount;	//充值金额
	public String dealTime;	//交易时间
	public String type;	//充值类型
	public String status;	//充值状态
}
