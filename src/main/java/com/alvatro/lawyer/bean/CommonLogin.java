/*
 * Login result holding the account bean and a service ticket that Gson reads from the JSON key
 * "ticket".
 */
package com.alvatro.lawyer.bean;

import com.google.gson.annotations.SerializedName;

public class CommonLogin {
	AccountBean	account;

	@SerializedName(value = "ticket")
	String serviceTicket;

	public AccountBean getAccount() {
		return account;
	}

	public String getServiceTicket() {
		return serviceTicket;
	}

}
