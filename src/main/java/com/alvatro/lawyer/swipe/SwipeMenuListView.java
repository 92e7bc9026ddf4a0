/*
 * Runs swiping by intercepting touches in dispatchTouchEvent before ListView sees them. A down
 * event picks the touched row, or only closes a menu that is already open. Movement past the touch
 * slop then locks the gesture into either a horizontal swipe, which drives that row's offset, or a
 * vertical scroll left to ListView. On release the row snaps open or closed. openLayout tracks the
 * single open row; resetRow, closeMenu and the release step keep it current. setAdapter wraps
 * every adapter so its rows are SwipeMenuLayouts.
 */
package com.alvatro.lawyer.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows reveal a menu (built by the SwipeMenuCreator) when swiped to the left. A
 * swipe past half the menu's width leaves it open; a tap anywhere but on the open menu closes it.
 * setIsSwipeMenu(false) turns swiping off until it is turned on again.
 */
public class SwipeMenuListView extends ListView {
    /**
     * STATE_NONE means the gesture is still undecided. It then moves to STATE_SWIPE or
     * STATE_SCROLL and stays there until the finger lifts.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SCROLL = 2;

    SwipeMenuCreator menuCreator;
    private OnSwipeMenuItemClickListener menuItemClickListener;
    private OnSwipeStateListener swipeListener;
    private boolean swipeMenu = true;

    private final int touchSlop;
    private int touchState = STATE_NONE;
    /** Set when a gesture only closed an open menu; the rest of it is dropped. */
    private boolean closingGesture;
    private float downX, downY;
    /**
     * The row's offset when the swipe began, so dragging an already open row continues from its
     * open position.
     */
    private int startOffset;
    private SwipeMenuLayout touchLayout;
    /**
     * The row left open by the last swipe, or null; only one row is tracked at a time.
     */
    private SwipeMenuLayout openLayout;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The system's scaled distance a finger must travel before a movement counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped, which clears the list.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeStateListener listener) {
        this.swipeListener = listener;
    }

    /** Turns swiping on or off; turning it off also closes an open menu. */
    public void setIsSwipeMenu(boolean swipeMenu) {
        this.swipeMenu = swipeMenu;
        if (!swipeMenu && openLayout != null) {
            closeMenu(openLayout);
        }
    }

    /** Called when the adapter binds a row: the row shows closed. */
    void resetRow(SwipeMenuLayout layout) {
        // Recycled row views can carry another item's offset, so binding always shows the row
        // closed and forgets it as the open row.
        layout.setOffset(0);
        if (openLayout == layout) {
            openLayout = null;
        }
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        }
        // Closes the row after notifying the listener, so every item tap also closes the menu.
        closeMenu(layout);
    }

    private void closeMenu(SwipeMenuLayout layout) {
        layout.smoothClose();
        if (openLayout == layout) {
            openLayout = null;
        }
        if (swipeListener != null) {
            swipeListener.onMenuClosed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeMenu) {
            // With swiping off, every event goes to ListView untouched.
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchState = STATE_NONE;
                closingGesture = false;
                downX = ev.getX();
                downY = ev.getY();
                // The open row is no longer a child of the list, for example after it was scrolled
                // off and detached, so it is forgotten.
                if (openLayout != null && openLayout.getParent() != this) {
                    openLayout = null;
                }
                // A touch off the open menu only closes it.
                if (openLayout != null && !openLayout.isOnMenu(downX, downY)) {
                    closeMenu(openLayout);
                    closingGesture = true;
                    return true;
                }
                int position = pointToPosition((int) downX, (int) downY);
                touchLayout = null;
                if (position != INVALID_POSITION) {
                    // pointToPosition gives an adapter position; subtracting the first visible
                    // position turns it into a child index.
                    Object child = getChildAt(position - getFirstVisiblePosition());
                    if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).hasMenu()) {
                        touchLayout = (SwipeMenuLayout) child;
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                if (closingGesture) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchState == STATE_NONE && touchLayout != null) {
                    // Example: with a slop of 16, dx -20 and dy 5 start a swipe, while dx 5 and dy
                    // 20 mark a scroll, which then never becomes a swipe.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        touchState = STATE_SWIPE;
                        startOffset = touchLayout.getOffset();
                        // The row stops being pressed and the parent stops taking the gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        if (swipeListener != null) {
                            swipeListener.onSwipeStart(touchLayout.position);
                        }
                    } else if (Math.abs(dy) > touchSlop) {
                        touchState = STATE_SCROLL;
                    }
                }
                if (touchState == STATE_SWIPE) {
                    // A leftward drag makes dx negative and the offset larger. Example: starting
                    // at 0, dx -80 sets 80; SwipeMenuLayout clamps anything beyond the menu width.
                    touchLayout.setOffset(startOffset - (int) dx);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (closingGesture) {
                    closingGesture = false;
                    return true;
                }
                if (touchState == STATE_SWIPE) {
                    touchState = STATE_NONE;
                    // The row must pass more than half the width to stay open. Example: for a 240
                    // px menu, an offset of 121 opens it and 120 closes it.
                    boolean open = touchLayout.getOffset() > touchLayout.getMenuWidth() / 2;
                    if (open) {
                        touchLayout.smoothOpen();
                        openLayout = touchLayout;
                    } else {
                        touchLayout.smoothClose();
                        if (openLayout == touchLayout) {
                            openLayout = null;
                        }
                    }
                    if (swipeListener != null) {
                        // -1 tells the listener the row ended closed.
                        swipeListener.onSwipeEnd(open ? touchLayout.position : -1);
                    }
                    return true;
                }
                touchState = STATE_NONE;
                // A tap or scroll that never became a swipe goes to ListView, so normal item
                // clicks still work.
                return super.dispatchTouchEvent(ev);
            }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }
}
