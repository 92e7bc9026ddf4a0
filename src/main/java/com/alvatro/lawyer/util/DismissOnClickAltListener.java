/*
 * Click handler that only dismisses the dialog it belongs to.
 */
package com.alvatro.lawyer.util;

import android.content.DialogInterface;

final class DismissOnClickAltListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
