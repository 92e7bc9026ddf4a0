/*
 * Runnable that calls showContent on the fragment held by its WebChromeHandler.
 */
package com.alvatro.lawyer.fragment;

class RefreshRunnable implements Runnable {

	final WebChromeHandler owner;

	RefreshRunnable(WebChromeHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.showContent();
	}
}
