/*
 * Once the clip overlay is laid out, fits the source bitmap to the clip area's width and positions
 * it through the activity's shared image matrix.
 */
package com.alvatro.lawyer.activity;

import android.widget.ImageView;

import com.alvatro.lawyer.widget.ActionListener;

class ClipViewLayoutListener implements ActionListener {
	final ClipPictureActivity clipActivity;
	final int[] sizes;
	
	ClipViewLayoutListener(ClipPictureActivity activity, int[] sizes)
	{
		clipActivity = activity;
		this.sizes = sizes;
	}
	
	@Override
	public void onAction() {
		clipActivity.clipView.initClipArea();
		int clipHeight = clipActivity.clipView.getClipHeight();
		int clipWidth = clipActivity.clipView.getClipWidth();
		int clipCenterX = clipActivity.clipView.getClipLeftMargin() + clipWidth / 2;
		int clipCenterY = clipActivity.clipView.getClipTopMargin() + clipHeight / 2;
		
		int bitmapWidth = sizes[0];
		int bitmapHeight = sizes[1];
		// The scale matches the bitmap width to the clip width; a clip 600 wide and a bitmap of
		// 1200 by 800 give 0.5, so the image shows at 600 by 400.
		float scale = 1.0F * clipWidth / bitmapWidth;
		// The X shift subtracts half the scaled width (300 in that example) to put the image's
		// horizontal center on the clip center; the Y shift puts its vertical center at the clip
		// center minus the custom top bar height.
		float offsetY = clipActivity.clipView.getCustomTopBarHeight() + bitmapHeight * scale / 2;
		
		clipActivity.sourceImageView.setScaleType(ImageView.ScaleType.MATRIX);
		// postScale and postTranslate add to whatever imageMatrix already holds, so a second run
		// would scale and shift again on top of the first result.
		clipActivity.imageMatrix.postScale(scale, scale);
		clipActivity.imageMatrix.postTranslate(
				clipCenterX - bitmapWidth * scale / 2, 
				clipCenterY - offsetY);
		clipActivity.sourceImageView.setImageMatrix(clipActivity.imageMatrix);
	}
}
