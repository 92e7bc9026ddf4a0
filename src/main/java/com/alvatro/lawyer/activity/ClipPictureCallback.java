/*
 * Handles the result of a Picasso load into the clip screen's image view. A success is only
 * logged, while a failure decodes the image straight from the activity's URI instead.
 */
package com.alvatro.lawyer.activity;

import com.squareup.picasso.Callback;
import com.alvatro.lawyer.util.ImageUtils;
import com.alvatro.lawyer.util.Logger;

class ClipPictureCallback implements Callback  {
	final ClipPictureActivity clipActivity;
	final int[] sizes;
	
	ClipPictureCallback(ClipPictureActivity activity, int[] sizes)
	{
		clipActivity = activity;
		this.sizes = sizes;
	}
	
	@Override
	public void onSuccess() {
		Logger.logDebug("ClipPictureActivity", "onSuccess");
	}
	
	@Override
	public void onError() {
		Logger.logDebug("ClipPictureActivity", "onError");
		
		// The fallback decodes with sizes[0] and sizes[1], then scales and crops to the same pair,
		// in the same order for both helpers.
		clipActivity.sourceImageView.setImageBitmap(
				ImageUtils.scaleAndCrop(
						ImageUtils.loadBitmapFromUri(clipActivity, clipActivity.imageUri, sizes[0], sizes[1]),
						sizes[0],
						sizes[1]));
	}
}
