/*
 * Click handler shared by every slide image: it reads the page index from the view tag and looks
 * up that slide through the owner.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

class SliderClickListener implements View.OnClickListener {
	final SliderPagerAdapter owner;

	SliderClickListener(SliderPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		owner.getSlide(position);
	}
}
