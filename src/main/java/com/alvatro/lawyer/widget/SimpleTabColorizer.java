/*
 * Default TabColorProvider that cycles through fixed color arrays by tab position.
 */
package com.alvatro.lawyer.widget;

class SimpleTabColorizer implements TabColorProvider {
    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public final int getIndicatorColor2(int position) {
        // The modulo repeats the colors: with three colors, position 4 gets index 1. An empty
        // array throws.
        int pos = position % indicatorColors.length;
        return indicatorColors[pos];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    @Override
    public final int getDividerColor2(int position) {
        int pos = position % dividerColors.length;
        return dividerColors[pos];
    }

    void setDividerColors(int... colors) {
        dividerColors = colors;
    }

}
