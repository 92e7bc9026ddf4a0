package com.alvatro.lawyer.manager;

import a.a.a.a.a.a_2;
import a.a.a.a.a.d_2;

/**
 * Unsubscribe results are ignored; both callbacks do nothing.
 */
class TopicUnsubscribeCallback implements a_2 {
    final PublishManager manager;

    TopicUnsubscribeCallback(PublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(d_2 response) {

    }

    @Override
    public void onFailure(d_2 response, Throwable e) {

    }
}
