/*
 * Handles the chooser's title bar: the primary click finishes the activity without setting a
 * result, and the secondary click finishes it with RESULT_OK.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class ImageChooseTitleBarListener implements ViewClickCallback {
	final ImageChooseFragment fragment;

	ImageChooseTitleBarListener(ImageChooseFragment f) {
		fragment = f;
	}

	@Override
	public void onPrimaryClick(View v) {
		fragment.getActivity().finish();
	}

	@Override
	public void onSecondaryClick(View v) {

		// The result intent carries no extras.
		Intent intent = new Intent();
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
	}
}
