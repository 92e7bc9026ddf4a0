/*
 * Dialog actions where the first calls LoginActivity.launchLogin with the stored context and the
 * second does nothing.
 */
package com.alvatro.lawyer.util;

import android.content.Context;

import com.alvatro.lawyer.activity.LoginActivity;

final class LoginRedirectListener implements DialogActionListener {

	final Context context;

	LoginRedirectListener(Context context) {
		this.context = context;
	}

	@Override
	public void OnFirstListener() {
		LoginActivity.launchLogin(context);
	}

	@Override
	public void OnSecondListener() {
	}
}
