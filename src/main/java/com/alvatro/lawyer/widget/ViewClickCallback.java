/*
 * Two click callbacks, one per button kind, each given the clicked view.
 */
package com.alvatro.lawyer.widget;

import android.view.View;

public interface ViewClickCallback {

    /**
     * Primary 按钮
     */
    void onPrimaryClick(View v);

    /**
     * Secondary 按钮
     */
    void onSecondaryClick(View v);

}
