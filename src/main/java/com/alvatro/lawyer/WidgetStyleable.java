package com.alvatro.lawyer;

/**
 * Attribute sets read by the project's own widgets with obtainStyledAttributes, in place of
 * generated R.styleable entries.
 */
public final class WidgetStyleable {

    /**
     * PullRefreshLayout: index 0 is its (integer) refresh type.
     */
    public static final int[] PullRefreshLayout = {android.R.attr.mode};

    private WidgetStyleable() {
    }
}
