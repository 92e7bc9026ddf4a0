/*
 * Counts the fragment's shared integralCount up in a background loop. Each step posts an
 * IntegralCountUpdater and then sleeps 1 ms.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.common.LawyerApplication;

class IntegralCountRunnable implements Runnable {
	final AccountFragment owner;
	final int totalCount;
	IntegralCountRunnable(AccountFragment owner, int totalCount){
		this.owner=owner;
		this.totalCount=totalCount;
	}
	@Override
	public void run() {
		try{
			// The shared count is checked on every pass, so the updater's jump to 10 shortens the
			// loop.
			while(owner.integralCount<=totalCount){
				owner.integralCount++;
				LawyerApplication.post(new IntegralCountUpdater(this));
				Thread.sleep(1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
