package com.alvatro.lawyer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tab titles that draws a sliding indicator under the selected title, a bottom hairline,
 * and vertical dividers between titles.
 */
class SlidingTabStrip extends LinearLayout {

    private final int dividerColor;
    private final int bottomBorderThickness;
    private final int selectedIndicatorThickness;
    private final float dividerHeightRatio;
    private final Paint bottomBorderPaint;
    private final Paint indicatorPaint;
    private final Paint dividerPaint;
    private final SimpleTabColorizer defaultColorizer;
    private int selectedPosition;
    private float positionOffset;
    private TabColorProvider customColorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout skips onDraw by default; without this, none of the indicator, border or
        // dividers would appear.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        // Used only to derive the default divider color, at alpha 0x20.
        final int themeForegroundColor = outValue.data;

        // This color paints only the bottom border; dividers take their color from the colorizer.
        dividerColor = Color.parseColor("#e5e5e5");

        defaultColorizer = new SimpleTabColorizer();
        // With a single entry, every tab uses the same indicator color.
        defaultColorizer.setIndicatorColors(new int[]{-13388315});
        defaultColorizer.setDividerColors(new int[]{withAlpha(themeForegroundColor, (byte) 0x20)});
        // 0.5dp truncated to int, so density 1.5 gives 0.75 and the border disappears. Density 3
        // gives 1px.
        bottomBorderThickness = (int) (0.5 * density);

        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(dividerColor);

        // 4dp, which is 12px at density 3.
        selectedIndicatorThickness = (int) (4.0f * density);
        indicatorPaint = new Paint();

        dividerHeightRatio = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    private static int withAlpha(int color, byte alpha) {
        // Keeps the RGB channels and replaces only the alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int blendColors(int color1, int color2, float ratio) {
        // ratio weights color1: 1 gives color1, 0 gives color2. Red 200 and 100 at 0.25 give 125.
        // The result is always opaque.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Set the position and selection offset of the selected indicator.
     */
    void setSelectedPositionAndOffset(int position, float offset) {
        this.selectedPosition = position;
        this.positionOffset = offset;
        invalidate();
    }

    /**
     * Set the {@link com.alvatro.lawyer.widget.TabColorProvider}, which is used whenever a tab's
     * title color is needed.
     * <p>
     * <p>If you simply want to set the colors used, you can instead call
     * {@link #setSelectedIndicatorColors(int...)}
     * or {@link #setDividerColors(int...)}.</p>
     * <p>
     * <p>Calling this method with {@code null} will remove any previously set
     * {@link com.alvatro.lawyer.widget.TabColorProvider}, and just use the default
     * set using
     * {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)}.</p>
     *
     * @param colorProvider the {@link com.alvatro.lawyer.widget.TabColorProvider}
     *                      to use. May be {@code null}.
     */
    void setCustomColorizer(TabColorProvider colorProvider) {
        customColorizer = colorProvider;
        invalidate();
    }

    /**
     * Sets the colors to be used for tab title indicators. If more than one
     * color is given, the colors will be used in turn for each tab.
     */
    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * Sets the colors to be used for tab title separators. If more than one
     * color is given, the colors will be used in turn for each tab.
     */
    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The ratio is clamped to [0,1]; at 0.5 with a height of 48, dividers are 24px tall.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
        final TabColorProvider colorizer = (customColorizer != null) ? customColorizer
                : defaultColorizer;

        // Thick colored underline below the title tabs
        if (childCount > 0) {
            // selectedPosition must be a valid child index here, or selectedTitle is null.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getIndicatorColor2(this.selectedPosition);

            // While moving toward the next tab, slides and blends by positionOffset. Offset 0.5
            // between lefts 0 and 200 gives a left of 100.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colorizer.getIndicatorColor2(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);
            // Covers the bottom selectedIndicatorThickness pixels. It is drawn before the border,
            // so the border paints over its base.
            canvas.drawRect(left, height - selectedIndicatorThickness,
                    right, height, indicatorPaint);
        }
        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // Draws a divider after every child except the last, centred vertically. A height of 48
        // and a divider of 24 put its top at 12.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor2(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

}
