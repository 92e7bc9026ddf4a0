/*
 * A radio button that can draw a bitmap marker on top of its normal rendering. setShowDot toggles
 * the marker and requests a redraw, onMeasure records the width, and onDraw places the bitmap
 * right of the horizontal centre near the top edge.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DisplayUtils;

public class RedDotRadioButton extends RadioButton {

	private Bitmap dotBitmap;
	private final Matrix dotMatrix = new Matrix();
	private final Paint dotPaint = new Paint();
	int viewWidth;
	boolean showDot;
	int dotOffsetY =  0;
	int dotOffsetX;

	public RedDotRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs); 
		loadDotBitmap();
		dotOffsetY = DisplayUtils.dpToPx(getContext(), 4.0);
		dotOffsetX = DisplayUtils.dpToPx(getContext(), 10.0);
	}
	
	public void loadDotBitmap() {
		dotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_red);
	}
	
	public void setShowDot(boolean show) {
		showDot = show;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showDot) {
			// Centre plus 10dp across and 4dp down: for a 300px-wide button at density 2, the
			// bitmap's left edge is at 150 + 20 = 170px and its top at 8px.
			float dotX = viewWidth / 2 + dotOffsetX;
			float dotY = dotOffsetY;
			
			canvas.drawBitmap(dotBitmap, dotX, dotY, dotPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
	}
}
