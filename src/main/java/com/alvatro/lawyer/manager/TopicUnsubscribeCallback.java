/*
 * Receives the result of the topic unsubscribe issued by PublishManager.resubscribeTopics and
 * ignores both success and failure, so errors there are not reported.
 */
package com.alvatro.lawyer.manager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class TopicUnsubscribeCallback implements IMqttActionListener {
    final PublishManager manager;

    TopicUnsubscribeCallback(PublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(IMqttToken response) {

    }

    @Override
    public void onFailure(IMqttToken response, Throwable e) {

    }
}
