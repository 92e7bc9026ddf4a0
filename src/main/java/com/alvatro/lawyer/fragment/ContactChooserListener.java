/*
 * Handles a pick in the activity-type list dialog: it puts the name of activityTypes entry i into
 * activityTypeView and that entry's id into the view's tag, so the id can be read back later.
 */
package com.alvatro.lawyer.fragment;

import android.content.DialogInterface;

class ContactChooserListener implements DialogInterface.OnClickListener {
    final ActivityReleaseFragment fragment;
    ContactChooserListener(ActivityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.activityTypeView.setText(fragment.activityTypes.get(i).getName());
        fragment.activityTypeView.setTag(fragment.activityTypes.get(i).getId());
    }
}
