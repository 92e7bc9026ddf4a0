/*
 * Confirm handler that asks the server to delete the activity shown in ActivityInfoFragment. The
 * fragment is passed as the request callback, so it handles the reply.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogActionListener;

import java.util.TreeMap;

class DeleteActivityListener implements DialogActionListener {
    final ActivityInfoFragment owner;

    DeleteActivityListener(ActivityInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void OnFirstListener() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("activityId", owner.activityInfo.getActivityId());
        UrlRequest.newRequest("/activity/delete", map, owner).enqueue();
    }

    @Override
    public void OnSecondListener() {

    }
}
