/*
 * Holds one payout account's id, number, name and type as plain strings, readable through getters
 * only; the class has no setters.
 */
package com.alvatro.lawyer.bean;

/**
 * One payout account bound to the lawyer's wallet.
 */
public class WalletAccountBean {
	String	payAccId;
	String	payAccountNo;
	String	payAccountName;
	String	payAccountType;

	public String getPayAccId() {
		return payAccId;
	}

	public String getPayAccountName() {
		return payAccountName;
	}

	public String getPayAccountNo() {
		return payAccountNo;
	}

	public String getPayAccountType() {
		return payAccountType;
	}
}
