package com.alvatro.lawyer.bean;

/**
 * One banner slide: its picture and the page it links to.
 */
public class SliderBean {
	String	imageUrl;
	String	linkUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * Turns this slide into the given image: takes over its URL.
	 */
	public void toImage(ImageBean image) {
		this.imageUrl = image.getImageUrl();
	}
}
