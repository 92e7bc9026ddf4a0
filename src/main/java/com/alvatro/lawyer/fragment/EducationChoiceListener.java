/*
 * Handles a tap in LawyerInfoFragment's education dialog: which indexes the parallel arrays
 * educationNames and educationCodes, the name becomes the visible text and the code the view's
 * tag, which saveAccountInfo later stores.
 */
package com.alvatro.lawyer.fragment;

import android.content.DialogInterface;

import com.alvatro.lawyer.common.LawyerConstants;

class EducationChoiceListener implements DialogInterface.OnClickListener {
    final LawyerInfoFragment fragment;

    EducationChoiceListener(LawyerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.educationView.setText(LawyerConstants.educationNames[which]);
        fragment.educationView.setTag(LawyerConstants.educationCodes[which]);
        dialog.dismiss();
    }
}
