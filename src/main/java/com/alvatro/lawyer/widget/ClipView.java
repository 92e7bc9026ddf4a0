package com.alvatro.lawyer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Crop frame laid over a picture: dims everything below the top bar except a clear rectangle of
 * clipWidth x clipHeight, centred in that area, and outlines it. The view is meant to start at the
 * top of the window's content, so getClipLeftMargin/getClipTopMargin are the rectangle's position
 * in the content area. After its first layout it calls the layout listener once.
 */
public class ClipView extends View {

    private static final int DIM_COLOR = 0xaa000000;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int clipWidth;
    private int clipHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int customTopBarHeight;
    private ActionListener layoutListener;
    private boolean layoutReported;

    public ClipView(Context context) {
        super(context);
        dimPaint.setColor(DIM_COLOR);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    /**
     * Height of the bar at the top of this view that the frame must keep clear of.
     */
    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public void setLayoutListener(ActionListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /**
     * Places the rectangle for the view's current size.
     */
    public void initClipArea() {
        clipLeftMargin = (getWidth() - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (getHeight() - customTopBarHeight - clipHeight) / 2;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initClipArea();
        if (!layoutReported && layoutListener != null) {
            layoutReported = true;
            layoutListener.onAction();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int clipRight = clipLeftMargin + clipWidth;
        int clipBottom = clipTopMargin + clipHeight;
        // Above, below, left and right of the rectangle.
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, dimPaint);
        canvas.drawRect(0, clipBottom, width, height, dimPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, clipBottom, dimPaint);
        canvas.drawRect(clipRight, clipTopMargin, width, clipBottom, dimPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, clipRight, clipBottom, borderPaint);
    }
}
