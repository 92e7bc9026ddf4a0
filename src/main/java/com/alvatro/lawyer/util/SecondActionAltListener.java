/*
 * Click handler that dismisses the dialog and then runs the second action of the wrapped
 * DialogActionListener.
 */
package com.alvatro.lawyer.util;

import android.content.DialogInterface;

final class SecondActionAltListener implements DialogInterface.OnClickListener {

	final DialogActionListener listener;
	SecondActionAltListener(DialogActionListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.OnSecondListener();
	}
}
