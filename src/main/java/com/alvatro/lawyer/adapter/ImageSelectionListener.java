/*
 * Callback fired after each change to the chooser's selected image set.
 */
package com.alvatro.lawyer.adapter;

public interface ImageSelectionListener {
	void onSelectionChanged();
}
