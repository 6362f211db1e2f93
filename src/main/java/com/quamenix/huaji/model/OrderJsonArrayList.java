/*
 * Holds a list of Order objects under jsonArrayResult; OrderResult carries one of these in jData.
 */
package com.quamenix.huaji.model;

import java.util.List;

public class OrderJsonArrayList {

	private List<Order> jsonArrayResult;

	public List<Order> getJsonArrayResult() {
		return jsonArrayResult;
	}

	public void setJsonArrayResult(List<Order> jsonArrayResult) {
		this.jsonArrayResult = jsonArrayResult;
	}
}
