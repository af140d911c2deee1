/*
 * Serializable row for one business order, filled field by field from the JSON that
 * CardOrderListRequest parses.
 */
package com.torlemex.cinemacard.model;

import java.io.Serializable;

/***
 * 业务订单
 * 
 *
 */

public final class OrderRecord implements Serializable{
	public String orderNumber;	//订单号
	public String money;	// 金额
	public String status;	//状态
	public String dateTime;	//购买时间
	public String origin;	//客户来源
	public String type;
	
	public OrderRecord(){
		
	}
}
