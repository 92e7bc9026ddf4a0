/*
 * Turns the image shown in the clip screen by 90 degrees on each run, converting the current
 * drawable to a bitmap and setting the rotated copy back, so two runs give 180.
 */
package com.alvatro.lawyer.activity;

import com.alvatro.lawyer.util.ImageUtils;

class ClipPictureRotator implements Runnable {
	final ClipPictureActivity clipActivity;
	
	ClipPictureRotator(ClipPictureActivity activity)
	{
		clipActivity = activity;
	}
	
	@Override
	public void run() {
		clipActivity.sourceImageView.setImageBitmap(
				ImageUtils.rotateBitmap(
						ImageUtils.drawableToBitmap(clipActivity.sourceImageView.getDrawable()), 
						90));
	}
}
