package com.alvatro.lawyer.widget;

/**
 * Allows complete control over the colors drawn in the SlidingTabStrip title tab. Set with
 * <p>
 * {@link SlidingTabStrip#setCustomColorizer(TabColorProvider)}.
 */
public interface TabColorProvider {

    /**
     * @return The title indicator color for the given title position.
     */
    int getIndicatorColor2(int position);

    /**
     * @return The title divider color for the given title position.
     */
    int getDividerColor2(int position);

}
