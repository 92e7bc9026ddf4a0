/*
 * Shows a dialog with name and URL fields for adding a link to the case editor. When created it
 * finds the release fragment by tag. Its confirm listener later writes the link into that
 * fragment's editor, and its cancel listener just dismisses the dialog. Each time it resumes it
 * schedules a keyboard toggle half a second later.
 */
package com.alvatro.lawyer.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.Logger;

/**
 * 添加链接对话框
 */
public class InsertLinkDialogFragment extends DialogFragment{
	
	CaseReleaseFragment caseFragment;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The value 1 is DialogFragment.STYLE_NO_TITLE; the style has to be set before the dialog
        // is built in onCreateDialog.
        setStyle(1, android.R.style.Theme_Holo_Light_Dialog);
        super.onCreate(savedInstanceState);
        // Needs the release fragment to be added to the activity under the tag "CaseInfoFragment";
        // otherwise this stays null, and LinkDialogConfirmListener reads its editor on confirm.
        caseFragment =(CaseReleaseFragment)getActivity().getSupportFragmentManager().findFragmentByTag("CaseInfoFragment");
    }
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.dailog_link_inner, null);
        EditText nameEdit =(EditText)customView.findViewById(R.id.edName);
        EditText urlEdit =(EditText)customView.findViewById(R.id.edUrl);
        customView.findViewById(R.id.tvfirst).setOnClickListener(new LinkDialogCancelListener(this));
        customView.findViewById(R.id.tvsecond).setOnClickListener(new LinkDialogConfirmListener(this,nameEdit,urlEdit));
        builder.setView(customView);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logWithTag(CaseTextChangeListener.TAG, "DialogLinkFragment: onResume() ");
        // The 500 ms delay lets the dialog show before the keyboard is toggled.
        LawyerApplication.postDelayed(new DialogDelayRunnable(this), 500L);
    }
}
