/*
 * Positive-button handler of the update dialog. It opens ShareLinks.appUpdateUrl with a VIEW
 * intent, then finishes the activity when finishActivity is set; otherwise it only dismisses the
 * dialog.
 */
package com.alvatro.lawyer.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvatro.lawyer.request.ShareLinks;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final boolean finishActivity;

    UpdateClickListener(Activity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(ShareLinks.appUpdateUrl);
        intent.setData(content_url);
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(intent);

        if (finishActivity) {
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
