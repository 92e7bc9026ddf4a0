package com.alvatro.lawyer.draglist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alvatro.lawyer.R;

/**
 * List whose rows are sorted by dragging their handle (R.id.imgDrag) up or down. The adapter must
 * be a DragListAdapter; each row the finger passes over swaps places with the dragged row. Near
 * the top or bottom edge the list scrolls on.
 */
public class DragListView extends ListView {
    int dragPosition = INVALID_POSITION;
    final Rect handleRect = new Rect();

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                ((DragListAdapter) getAdapter()).setDraggingPosition(-1);
                break;
        }
        return true;
    }

    /**
     * Starts a drag when the touch lands on a row's handle.
     */
    boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || !(getAdapter() instanceof DragListAdapter)) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row.findViewById(R.id.imgDrag);
        if (handle == null) {
            return false;
        }
        handle.getHitRect(handleRect);
        handleRect.offset(row.getLeft(), row.getTop());
        if (!handleRect.contains(x, y)) {
            return false;
        }
        dragPosition = position;
        ((DragListAdapter) getAdapter()).setDraggingPosition(position);
        return true;
    }

    void dragTo(int y) {
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION && getChildCount() > 0) {
            if (y < getChildAt(0).getTop()) {
                position = getFirstVisiblePosition();
            } else if (y >= getChildAt(getChildCount() - 1).getBottom()) {
                position = getLastVisiblePosition();
            }
        }
        if (position != INVALID_POSITION && position != dragPosition) {
            ((DragListAdapter) getAdapter()).move(dragPosition, position);
            dragPosition = position;
        }
        // Within a sixth of the height from an edge, the list scrolls that way.
        int band = getHeight() / 6;
        if (y < band) {
            smoothScrollBy(-band / 2, 100);
        } else if (y > getHeight() - band) {
            smoothScrollBy(band / 2, 100);
        }
    }
}
