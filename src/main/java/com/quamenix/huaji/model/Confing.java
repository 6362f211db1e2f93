/*
 * Holds three strings behind getters and setters.
 */
package com.quamenix.huaji.model;

public class Confing {

	private String ad;
	private String phone;
	private String questions;
	public String getAd() {
		return ad;
	}
	public void setAd(String ad) {
		this.ad = ad;
	}
	/**
	 * getQuestion/setQuestion read and write the field questions, so the accessor name and the
	 * field name differ.
	 */
	public String getQuestion() {
		return questions;
	}
	public void setQuestion(String question) {
		this.questions = question;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

}
