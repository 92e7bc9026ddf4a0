/*
 * Two callbacks for a dialog's first and second actions.
 */
package com.alvatro.lawyer.util;

public interface DialogActionListener {
	void OnFirstListener();

	void OnSecondListener();
}
