/*
 * Extends BaseResponse and carries a LoginResponse in jData, which is null until set.
 */
package com.quamenix.huaji.model;

public class LoginResult extends BaseResponse {

	private LoginResponse jData;

	public LoginResponse getjData() {
		return jData;
	}

	public void setjData(LoginResponse jData) {
		this.jData = jData;
	}
}
