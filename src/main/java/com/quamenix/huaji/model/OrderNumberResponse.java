/*
 * Extends BaseResponse and carries an OrderNumber in jData, which is null until set.
 */
package com.quamenix.huaji.model;

public class OrderNumberResponse extends BaseResponse {

	private OrderNumber jData;

	public OrderNumber getjData() {
		return jData;
	}

	public void setjData(OrderNumber jData) {
		this.jData = jData;
	}

}
