/*
 * One JSON entry is built for each MeetDayView in the fragment's dayViews, in list order. A
 * loading dialog keyed by the request's class name is then shown, and SetMeetTimeRequest is
 * enqueued with the fragment as its callback.
 */
package com.alvatro.lawyer.fragment;

import android.content.DialogInterface;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.SetMeetTimeRequest;
import com.alvatro.lawyer.widget.MeetDayView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Save button of the meet-time dialog: sends every weekday's chosen slots in one request.
 */
class MeetTimeSaveListener implements DialogInterface.OnClickListener {
    final InterviewFragment fragment;

    MeetTimeSaveListener(InterviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONArray days = new JSONArray();
            for (MeetDayView dayView : fragment.dayViews) {
                days.put(dayView.getData().toJson());
            }
            // The dialog comes after the loop. If any day fails to convert, no dialog is shown and
            // no request is sent.
            fragment.showLoadingDialog(fragment.getString(R.string.requesting), SetMeetTimeRequest.class.getName());
            SetMeetTimeRequest.setMeetTime(days, fragment).enqueue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
