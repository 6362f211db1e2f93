/*
 * Extends BaseResponse and wraps an OrderJsonArrayList, whose jsonArrayResult holds the Order
 * list.
 */
package com.quamenix.huaji.model;

public class OrderResult extends BaseResponse {

	private OrderJsonArrayList jData;

	public OrderJsonArrayList getjData() {
		return jData;
	}

	public void setjData(OrderJsonArrayList jData) {
		this.jData = jData;
	}
}
