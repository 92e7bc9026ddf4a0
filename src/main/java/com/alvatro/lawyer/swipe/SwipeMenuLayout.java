/*
 * Holds one list row: the wrapped content view, with a horizontal LinearLayout of menu buttons
 * laid out just past the row's right edge. Both children are shifted left by the same offset, so
 * the menu slides into view. The offset is either set at once while a finger drags, or animated by
 * smoothOpen and smoothClose. Every path ends in applyOffset, which clamps the offset. Button taps
 * and the open/close bookkeeping go back to the owning SwipeMenuListView.
 */
package com.alvatro.lawyer.swipe;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a SwipeMenuListView: the adapter's own row view, with the row's menu laid out just
 * past its right edge. Swiping moves both left by the offset, which reveals the menu.
 */
class SwipeMenuLayout extends ViewGroup {
    final SwipeMenuListView listView;
    View contentView;
    final LinearLayout menuView;
    SwipeMenu menu;
    /** The row's position in the wrapped adapter. */
    int position;
    /**
     * Pixels the row is shifted left: 0 means closed and getMenuWidth() means fully open.
     * applyOffset keeps it inside that range.
     */
    private int offset;
    /**
     * The running open/close animation, or null. It is kept so that a direct setOffset, or a newer
     * animation, can cancel it first.
     */
    private ValueAnimator animator;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView) {
        super(listView.getContext());
        this.listView = listView;
        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView);
        setContentView(contentView);
    }

    void setContentView(View view) {
        if (contentView != view) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            // Index 0 keeps the menu as the last child, so the menu draws after the content.
            addView(view, 0);
        }
    }

    /**
     * Rebuilds every button from the menu's items. Each click listener captures its index i, so a
     * tap reports the item's place in getMenuItems().
     */
    void setMenu(SwipeMenu menu) {
        this.menu = menu;
        menuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            itemView.setTextColor(item.getTitleColor());
            itemView.setBackground(item.getBackground());
            itemView.setOnClickListener(new ItemClickListener(this, i));
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    boolean hasMenu() {
        // Items whose widths sum to 0 count as no menu, and SwipeMenuListView then never starts a
        // swipe on this row.
        return menu != null && getMenuWidth() > 0;
    }

    int getMenuWidth() {
        int width = 0;
        if (menu != null) {
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
        }
        return width;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset > 0;
    }

    /** Moves the row to the offset at once, kept between closed (0) and fully open. */
    void setOffset(int value) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        applyOffset(value);
    }

    private void applyOffset(int value) {
        // Example: with a 240 px menu, 300 clamps to 240 and -50 clamps to 0; both children move
        // by the same negated amount.
        offset = Math.max(0, Math.min(value, getMenuWidth()));
        contentView.setTranslationX(-offset);
        menuView.setTranslationX(-offset);
    }

    void smoothOpen() {
        smoothTo(getMenuWidth());
    }

    void smoothClose() {
        smoothTo(0);
    }

    private void smoothTo(int target) {
        // Cancels any running animation without moving the row, so two animators never drive the
        // offset at once and the new one starts from where the row really is.
        setOffset(offset);
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Uses applyOffset rather than setOffset, because setOffset would cancel this very
                // animator on its first frame.
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Whether a point in the list's coordinates lies on the revealed part of the menu. */
    boolean isOnMenu(float x, float y) {
        // Compares list coordinates against the row's bounds. Example: right edge 1080 and offset
        // 240 accept x from 840 up to, but not including, 1080.
        return y >= getTop() && y < getBottom() && x >= getRight() - offset && x < getRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = contentView.getLayoutParams();
        int contentWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0,
                lp == null ? LayoutParams.MATCH_PARENT : lp.width);
        int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
        contentView.measure(contentWidthSpec, contentHeightSpec);
        // With an unspecified width the row adopts the content's measured width; otherwise it
        // takes the size it was given.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // The menu starts at the row's right edge, outside its bounds, and becomes visible only
        // through the negative translation.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }

    /** A tap on menu item {@code index} of this row. */
    static class ItemClickListener implements View.OnClickListener {
        final SwipeMenuLayout layout;
        final int index;

        ItemClickListener(SwipeMenuLayout layout, int index) {
            this.layout = layout;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The list reports the tap to its listener and then closes this row.
            layout.listView.onMenuItemClick(layout, index);
        }
    }
}
