/*
 * Stand-in for the MQTT action listener that the YunBa push SDK hands its results to
 * (org.eclipse.paho.client.mqttv3.IMqttActionListener). Only the members this project calls.
 */
package org.eclipse.paho.client.mqttv3;

public interface IMqttActionListener {

    void onSuccess(IMqttToken asyncActionToken);

    void onFailure(IMqttToken asyncActionToken, Throwable exception);
}
