/*
 * A serializable order evaluation: a star level, free text and a comma-separated label string.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;

public class OrderEvaluate implements Serializable{
	int starLevel;
	String evaluateText;
	String labelStr;
	
	/**
	 * Splits labelStr on commas, so "a,b" gives ["a","b"]. A blank string gives null, not an empty
	 * array, so callers must check for null.
	 */
	public String[] getEvaluateItems() {
		return StringUtils.isBlank(labelStr)?null:labelStr.split(",");
	}
	public String getEvaluateText() {
		return evaluateText;
	}
	public int getStarLevel() {
		return starLevel;
	}
	public void setEvaluateText(String evaluateText) {
		this.evaluateText = evaluateText;
	}
	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}
}
