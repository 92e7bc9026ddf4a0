/*
 * FilterTagAdapter calls this with its sorted selection joined by '|'.
 */
package com.alvatro.lawyer.widget;

@SuppressWarnings("WeakerAccess")
public interface OnSelectionChangedListener {

    /**
     * @param selectedTags 需要用分割符号切割
     */
    void onSelectionChanged(String selectedTags);

}
