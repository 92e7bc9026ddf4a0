/*
 * Wraps the URL of one image attached to a news entry.
 */
package com.alvatro.lawyer.bean;

public class NewsItemImageBean {
	String imageUrlView;

	public String getImageUrlView() {
		return imageUrlView;
	}
}
