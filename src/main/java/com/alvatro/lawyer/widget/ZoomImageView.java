/*
 * An ImageView whose three constructors only forward to ImageView. It adds package fields for a
 * matrix, a maximum scale of 3, zoom and pan switches, a last-tap time, a bitmap and a touch mode.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
  Matrix imageMatrix = null;
  float maxScale = 3;
  Boolean zoomed = false;
  long lastTapTime = 0;
  Bitmap bitmap = null;
  Boolean zoomEnabled = true;
  Boolean panEnabled = true;
  PageIndicatorMarker zoomListener = null;
  private int touchMode = 0;

  public ZoomImageView(Context context) {
    super(context);
  }

  public ZoomImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
