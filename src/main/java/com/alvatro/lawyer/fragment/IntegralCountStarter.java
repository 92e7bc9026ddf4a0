/*
 * Delayed task that starts the count-up toward the cached account's integral total.
 */
package com.alvatro.lawyer.fragment;

class IntegralCountStarter implements Runnable{
	final AccountFragment owner;
	IntegralCountStarter(AccountFragment owner){this.owner=owner;}
	@Override
	public void run() {
		owner.startIntegralCount(owner.account.getUser().getTotalIntegral());
	}
}
