/*
 * Callback for a single boolean checked-state change.
 */
package com.alvatro.lawyer.inject;

public interface CheckedChangeListener
{
    void onChanged(boolean checked);
}
