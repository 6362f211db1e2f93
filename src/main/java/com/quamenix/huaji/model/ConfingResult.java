/*
 * Extends BaseResponse and carries a Confing in jData.
 */
package com.quamenix.huaji.model;

public class ConfingResult extends BaseResponse {

	private Confing jData;

	public Confing getjData() {
		return jData;
	}

	public void setjData(Confing jData) {
		this.jData = jData;
	}

}
