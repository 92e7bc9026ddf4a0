/*
 * Logs the topics confirmed by a subscribe under the PublishManager tag, or prints a line when the
 * subscribe fails.
 */
package com.alvatro.lawyer.manager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import com.alvatro.lawyer.util.Logger;

class TopicSubscribeCallback implements IMqttActionListener {
    final PublishManager manager;

    TopicSubscribeCallback(PublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(IMqttToken response) {
        String[] topics = response.getTopics();
        String logMsg = "";
        // Each topic gets a leading comma, so [L_1, P_1] logs as ",L_1,P_1".
        for (String state : topics) {
            logMsg += "," + state;
        }
        Logger.logWithTag(manager.tag, logMsg);

    }

    @Override
    public void onFailure(IMqttToken response, Throwable e) {
        System.out.println("subscribe: failed");
    }
}
