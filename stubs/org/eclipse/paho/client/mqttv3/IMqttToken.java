/*
 * Stand-in for the MQTT token of the YunBa push SDK (org.eclipse.paho.client.mqttv3.IMqttToken
 * plus YunBa's getAlias). Only the members this project calls.
 */
package org.eclipse.paho.client.mqttv3;

public interface IMqttToken {

    /** The topics the action was about. */
    String[] getTopics();

    /** The alias the action was about (getAlias/setAlias). */
    String getAlias();
}
