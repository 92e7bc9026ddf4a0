/*
 * Listener for four position events (selected, deselected, checked, unchecked), each carrying a
 * boolean fromUser flag alongside the position.
 */
package com.alvatro.lawyer.callback;

public interface SelectionCallback {
    void onPositionSelected(int position, boolean fromUser);

    void onPositionDeselected(int position, boolean fromUser);

    void onPositionChecked(int position, boolean fromUser);

    void onPositionUnchecked(int position, boolean fromUser);
}
