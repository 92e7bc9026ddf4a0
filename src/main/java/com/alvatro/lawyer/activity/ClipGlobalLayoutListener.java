/*
 * Starts the clip screen's image loading once, after the source image view has its first layout,
 * passing that view's top offset.
 */
package com.alvatro.lawyer.activity;

import android.view.ViewTreeObserver;

class ClipGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
final ClipPictureActivity clipActivity;

	ClipGlobalLayoutListener(ClipPictureActivity activity)
	{
		clipActivity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistering first stops later layout passes from calling loadImage again.
		clipActivity.sourceImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		clipActivity.loadImage(clipActivity.sourceImageView.getTop());
	}
}
