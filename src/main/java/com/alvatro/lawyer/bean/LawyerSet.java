/*
 * Holds a lawyer's settings for meetings and order alerts. The meeting switch is read as a
 * boolean, and the price and alert switch stay as strings.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

public class LawyerSet 
{
	/***
	 * "meetUnitPrice": "10元",
		"switchMeet": "1",
		"switchOrdersAlerts": "0"
	 */
String switchMeet;//是否开通见面，为空或 1 时开通
String meetUnitPrice;


String switchOrdersAlerts;//是否开通订单提醒 0 否
public String getMeetUnitPrice() {
	return meetUnitPrice;
}

public String getSwitchOrdersAlerts() {
	return switchOrdersAlerts;
}


public boolean isSwitchMeet(){
	// A blank or null switch counts as open, and so does "1". Any other value, such as "0", counts
	// as closed.
	return StringUtils.isBlank(switchMeet)||switchMeet.equalsIgnoreCase("1");
}





public void setMeetUnitPrice(String meetUnitPrice) {
	this.meetUnitPrice = meetUnitPrice;
}

public void setSwitchMeet(String switchMeet) {
	this.switchMeet = switchMeet;
}

public void setSwitchOrdersAlerts(String switchOrdersAlerts) {
	this.switchOrdersAlerts = switchOrdersAlerts;
}
}
