/*
 * Reports an on or off toggle together with the view that was toggled.
 */
package com.alvatro.lawyer.widget;

import android.view.View;

@SuppressWarnings("WeakerAccess")
public interface OnToggleListener {

    void onToggle(boolean isOn, View tag);

}
