/*
 * Extends BaseResponse and carries a single Order in jData.
 */
package com.quamenix.huaji.model;

public class OrderDetail extends BaseResponse {

	private Order jData;

	public Order getjData() {
		return jData;
	}

	public void setjData(Order jData) {
		this.jData = jData;
	}
}
