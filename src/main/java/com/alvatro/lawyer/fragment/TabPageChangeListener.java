package com.alvatro.lawyer.fragment;

class TabPageChangeListener implements android.support.v4.view.eb {

	final ConsultTabFragment owner;

	TabPageChangeListener(ConsultTabFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void b(int arg0) {

	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	/**
	 * Checks the tab button at index arg0, which must be 0 to 2.
	 */
	@Override
	public void a(int arg0) {
		owner.tabButtons[arg0].setChecked(true);
	}

}
