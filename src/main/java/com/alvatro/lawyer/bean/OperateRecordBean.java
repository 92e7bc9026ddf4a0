/*
 * One serializable entry in an order's operation history: a display date and a description.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;

public class OperateRecordBean implements Serializable{
	String operateDateView;
	String description;
	public String getDescription() {
		return description;
	}
	public String getOperateDateView() {
		return operateDateView;
	}
	
}
