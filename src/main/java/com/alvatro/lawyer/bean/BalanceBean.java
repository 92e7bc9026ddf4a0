/*
 * Carries a lawyer's wallet summary: balance, lawyer code, pay accounts, modify date and whether a
 * payment password is set, all read-only through getters since no setters exist here.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class BalanceBean {

	/** 余额 */
	double balance;
	/** 律师编码 */
	String lawyerCode;
	/** 账户 */
	List<WalletAccountBean> lawyerPayAccounts;
	/** 修改日期 */
	String modifyDate;
	/** 是否设置支付密码 */
	boolean hasPaymentPass;

	public double getBalance() {
		return balance;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	public List<WalletAccountBean> getLawyerPayAccounts() {
		return lawyerPayAccounts;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public boolean isHasPaymentPass() {
		return hasPaymentPass;
	}
}
