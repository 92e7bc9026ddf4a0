package com.alvatro.lawyer.manager;

import a.a.a.a.a.a_2;
import a.a.a.a.a.d_2;

import com.alvatro.lawyer.util.Logger;

class TopicSubscribeCallback implements a_2 {
    final PublishManager manager;

    TopicSubscribeCallback(PublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(d_2 response) {
        String[] topics = response.b();
        String logMsg = "";
        // Each entry gets a leading comma, e.g. ["a","b"] logs ",a,b".
        for (String state : topics) {
            logMsg += "," + state;
        }
        Logger.logWithTag(manager.tag, logMsg);

    }

    @Override
    public void onFailure(d_2 response, Throwable e) {
        // Failure is only printed; no retry is made.
        System.out.println("subscribe: failed");
    }
}
