/*
 * Handles the reply to an alias lookup on the YunBa push service: on success it unsubscribes
 * presence for the returned alias and prints any exception, and a failed lookup does nothing.
 */
package com.alvatro.lawyer.manager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import com.alvatro.lawyer.common.LawyerApplication;

import io.yunba.android.manager.YunBaManager;

/**获取别名*/
class AliasQueryCallback implements IMqttActionListener {
    final PublishManager manager;

    AliasQueryCallback(PublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(IMqttToken response) {
        String alias = response.getAlias();
        try {
            // The null callback means the outcome of the presence unsubscribe is never observed.
            YunBaManager.unsubscribePresence(LawyerApplication.getInstance(), alias, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(IMqttToken response, Throwable e) {

    }
}
