/*
 * Handles the result of binding an alias: success prints the alias, and failure calls
 * PublishManager.bindAlias, which reads the account again and issues a new setAlias with a new
 * callback.
 */
package com.alvatro.lawyer.manager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class AliasSetCallback implements IMqttActionListener {
    final PublishManager manager;
    final String alias;

    AliasSetCallback(PublishManager manager, String alias) {
        this.manager = manager;
        this.alias = alias;
    }

    @Override
    public void onSuccess(IMqttToken response) {
        System.out.println("alias:" + alias + " succeed");
    }

    @Override
    public void onFailure(IMqttToken response, Throwable e) {
        // The retry goes through bindAlias, so nothing is retried once the account is no longer
        // logged in.
        manager.bindAlias();
    }
}
