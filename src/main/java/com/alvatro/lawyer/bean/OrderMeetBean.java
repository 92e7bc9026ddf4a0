/*
 * A list of meeting-order details: ListBean plus a typed contents list.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class OrderMeetBean extends ListBean{

	List<OrderMeetInfoBean> contents;

	public List<OrderMeetInfoBean> getContents() {
		return contents;
	}
	
}
