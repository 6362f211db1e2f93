/*
 * Masks a string for display by keeping a few leading and trailing characters around a fixed run
 * of five asterisks, so the masked length does not reveal the original length.
 */
package com.quamenix.huaji.utils;

public class HideUtils {
	
	public static String getHideContent(String content) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Longer than 6 keeps three characters at each end (13812345678 becomes 138*****678); 3 to
		// 6 keeps one at each end (abcd becomes a*****d); 2 or fewer gives only *****.
		if (content.length() > 6) {
			stringBuilder.append(content.substring(0, 3));
			stringBuilder.append("*****");
			stringBuilder.append(content.substring(content.length() - 3, content.length()));
		} else if (content.length() > 2) {
			stringBuilder.append(content.substring(0, 1));
			stringBuilder.append("*****");
			stringBuilder.append(content.substring(content.length() - 1, content.length()));
		} else {
			stringBuilder.append("*****");
		}
		
		return stringBuilder.toString();
	}
}
