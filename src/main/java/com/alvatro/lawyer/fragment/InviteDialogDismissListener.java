/*
 * Handles any button of the invite-sent dialog: it closes the dialog and then finishes the
 * activity hosting the invite screen.
 */
package com.alvatro.lawyer.fragment;

import android.content.DialogInterface;

class InviteDialogDismissListener implements DialogInterface.OnClickListener {
	final InviteLawyerFragment fragment;

	InviteDialogDismissListener(InviteLawyerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.getActivity().finish();
		
	}
}
