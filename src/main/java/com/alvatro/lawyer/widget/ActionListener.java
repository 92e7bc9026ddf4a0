/*
 * Declares a single callback, onAction, with no parameters and no result.
 */
package com.alvatro.lawyer.widget;

public interface ActionListener {
	public void onAction();
}
