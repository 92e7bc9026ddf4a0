/*
 * Click handler that dismisses the dialog and then runs the first action of the wrapped
 * DialogActionListener.
 */
package com.alvatro.lawyer.util;

import android.content.DialogInterface;

final class FirstActionAltListener implements DialogInterface.OnClickListener {

	final DialogActionListener listener;
	FirstActionAltListener(DialogActionListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.OnFirstListener();
	}
}
