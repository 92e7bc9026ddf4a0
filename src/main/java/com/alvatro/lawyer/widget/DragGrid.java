package com.alvatro.lawyer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Grid whose items can be reordered by dragging. Every touch-down installs a
 * DragGridLongClickListener; its long press snapshots the item, hides it and calls startDrag and
 * prepareDrag. The snapshot then follows the finger. Over another cell the items between shift by
 * one cell, and when the animation tagged animationTag ends DragGridAnimationListener has the
 * adapter move the item from fromPosition to toPosition (DragGridAdapter.swapItems). Lifting the
 * finger ends the drag.
 */
public class DragGrid extends GridView {

    private static final int MOVE_DURATION = 200;

    /**
     * Slot the dragged item started from / is moving to, and the slot it occupies now.
     */
    int fromPosition;
    int toPosition;
    int dragPosition;
    /**
     * Size of the dragged item.
     */
    int dragHeight;
    int dragWidth;
    int itemCount;
    int numColumns;
    int rowCount;
    int remainder;
    /**
     * Finger position inside the dragged item.
     */
    int offsetX;
    int offsetY;
    /**
     * Last touch-down position in this grid.
     */
    int touchX;
    int touchY;
    /**
     * This grid's origin on the screen.
     */
    int dragX;
    int dragY;
    boolean animating;
    /**
     * toString() of the last shift animation; its end applies the move.
     */
    String animationTag;
    ViewGroup dragView;
    Vibrator vibrator;

    private final Paint dragPaint = new Paint();
    private Bitmap dragBitmap;
    private int dragBitmapLeft;
    private int dragBitmapTop;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The floating snapshot is slightly see-through.
        dragPaint.setAlpha(200);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragBitmap != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    onDrag(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag(ev);
                    break;
                default:
                    break;
            }
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            numColumns = getNumColumns();
            // The listener keeps its own copy, since ev is reused after this call.
            setOnItemLongClickListener(new DragGridLongClickListener(this, MotionEvent.obtain(ev)));
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows bm under the finger at the given screen position.
     */
    public void startDrag(Bitmap bm, int rawX, int rawY) {
        dragBitmap = bm;
        dragBitmapLeft = rawX - dragX - offsetX;
        dragBitmapTop = rawY - dragY - offsetY;
        invalidate();
    }

    /**
     * Starts the move bookkeeping at the picked-up slot.
     */
    public void prepareDrag() {
        toPosition = dragPosition;
        animationTag = null;
    }

    private void onDrag(int x, int y) {
        dragBitmapLeft = x - offsetX;
        dragBitmapTop = y - offsetY;
        invalidate();
        if (!animating) {
            onMove(x, y);
        }
    }

    /**
     * Over another cell, shifts the items between it and the dragged slot one cell towards the
     * dragged slot.
     */
    private void onMove(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION || position == dragPosition) {
            return;
        }
        int first = getFirstVisiblePosition();
        int start = position > dragPosition ? dragPosition + 1 : position;
        int end = position > dragPosition ? position : dragPosition - 1;
        int step = position > dragPosition ? -1 : 1;
        TranslateAnimation last = null;
        for (int i = start; i <= end; i++) {
            View item = getChildAt(i - first);
            View target = getChildAt(i + step - first);
            if (item == null || target == null) {
                continue;
            }
            TranslateAnimation animation = new TranslateAnimation(0, target.getLeft() - item.getLeft(),
                    0, target.getTop() - item.getTop());
            animation.setDuration(MOVE_DURATION);
            animation.setFillAfter(true);
            animation.setAnimationListener(new DragGridAnimationListener(this));
            item.startAnimation(animation);
            last = animation;
        }
        if (last != null) {
            toPosition = position;
            animationTag = last.toString();
            // Set now rather than at the first frame, so further moves wait for this one.
            animating = true;
        }
    }

    private void stopDrag(MotionEvent ev) {
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        dragView = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        // Lets the list drop its own pressed state for this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        requestDisallowInterceptTouchEvent(false);
        // Rebinds the rows, which also undoes the dragged row's selected look.
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (dragBitmap != null) {
            // After a move the rows are rebound in their new order: drop the finished shifts and
            // keep only the dragged slot hidden.
            int first = getFirstVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.clearAnimation();
                child.setVisibility(first + i == dragPosition ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, dragBitmapLeft, dragBitmapTop, dragPaint);
        }
    }
}
