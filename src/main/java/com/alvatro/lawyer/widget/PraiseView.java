package com.alvatro.lawyer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Praise (like) button: a dot and a count or label. The state passed in is the bean's isPraise(),
 * which is true while the item may still be praised; then the view is enabled and grey. Once
 * praised it is disabled, so it takes no more clicks, and shown in red.
 */
public class PraiseView extends TextView {

    private static final int COLOR_CAN_PRAISE = Color.parseColor("#999999");
    private static final int COLOR_PRAISED = Color.parseColor("#f25b5b");
    private static final int DOT_SIZE_DIPS = 12;
    private static final int DOT_PADDING_DIPS = 4;

    private final GradientDrawable dot;
    private int praiseCount;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (DOT_SIZE_DIPS * density);
        dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setSize(size, size);
        dot.setBounds(0, 0, size, size);
        setCompoundDrawables(dot, null, null, null);
        setCompoundDrawablePadding((int) (DOT_PADDING_DIPS * density));
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{COLOR_PRAISED, COLOR_CAN_PRAISE}));
        updateDot();
    }

    /**
     * Shows count; state true = may still be praised.
     */
    public void setPraiseCount(boolean state, int count) {
        praiseCount = count;
        setText(String.valueOf(count));
        setEnabled(state);
    }

    /**
     * Shows label instead of a count; state true = may still be praised.
     */
    public void setPraiseText(boolean state, String label) {
        setText(label);
        setEnabled(state);
    }

    /**
     * Counts the user's praise at once, before the server answers, and takes no more clicks.
     */
    public void incrementPraise() {
        praiseCount++;
        setText(String.valueOf(praiseCount));
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateDot();
    }

    private void updateDot() {
        // Called from TextView's constructor through setEnabled before dot exists.
        if (dot != null) {
            dot.setColor(isEnabled() ? COLOR_CAN_PRAISE : COLOR_PRAISED);
        }
    }
}
