/*
 * Click handler that dismisses the dialog and, when finishActivity is true, also finishes the
 * given activity.
 */
package com.alvatro.lawyer.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

	final boolean finishActivity;
	final Activity activity;

	FinishOnClickListener(boolean finishActivity, Activity activity) {
		this.finishActivity = finishActivity;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// activity must be non-null whenever finishActivity is true.
		if (finishActivity) {
			activity.finish();
		}
	}
}
