/*
 * Stand-in for the YunBa push SDK's io.yunba.android.manager.YunBaManager. No push service is
 * reachable here, so this keeps the client's state in memory: the subscribed topics, the alias
 * and the receipts reported. Every call answers its listener at
 * once on the caller's thread. It delivers no pushes itself: a push reaches the app as the
 * broadcast the SDK would send (action MESSAGE_RECEIVED_ACTION, extras MQTT_TOPIC and MQTT_MSG).
 * Each call is also logged under the tag "YunBaManager".
 */
package io.yunba.android.manager;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class YunBaManager {
    public static final String MESSAGE_RECEIVED_ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
    public static final String PRESENCE_RECEIVED_ACTION = "io.yunba.android.PRESENCE_RECEIVED_ACTION";
    public static final String MQTT_TOPIC = "topic";
    public static final String MQTT_MSG = "message";

    private static final String TAG = "YunBaManager";

    private static final Set<String> topics = new LinkedHashSet<String>();
    private static String alias;
    private static final List<String> reports = new ArrayList<String>();

    public static synchronized void start(Context context) {
        Log.i(TAG, "start");
    }

    public static synchronized void subscribe(Context context, String[] topicArray, IMqttActionListener listener) {
        topics.addAll(Arrays.asList(topicArray));
        Log.i(TAG, "subscribe " + Arrays.toString(topicArray) + " -> " + topics);
        answer(listener, topicArray, alias);
    }

    public static synchronized void unsubscribe(Context context, String[] topicArray, IMqttActionListener listener) {
        topics.removeAll(Arrays.asList(topicArray));
        Log.i(TAG, "unsubscribe " + Arrays.toString(topicArray) + " -> " + topics);
        answer(listener, topicArray, alias);
    }

    /** Answers with the current alias (null when none was set). */
    public static synchronized void getAlias(Context context, IMqttActionListener listener) {
        Log.i(TAG, "getAlias -> " + alias);
        answer(listener, new String[0], alias);
    }

    public static synchronized void setAlias(Context context, String newAlias, IMqttActionListener listener) {
        alias = newAlias;
        Log.i(TAG, "setAlias " + newAlias);
        answer(listener, new String[0], newAlias);
    }

    /** Stops presence events for the alias; none are sent here. */
    public static synchronized void unsubscribePresence(Context context, String presenceAlias, IMqttActionListener listener) {
        Log.i(TAG, "unsubscribePresence " + presenceAlias);
        answer(listener, new String[]{presenceAlias}, presenceAlias);
    }

    /** Records a receipt, e.g. action "1000" for a push shown as a notification. */
    public static synchronized void report(Context context, String action, String data) {
        reports.add(action + ":" + data);
        Log.i(TAG, "report " + action + " " + data);
    }

    private static void answer(IMqttActionListener listener, final String[] tokenTopics, final String tokenAlias) {
        if (listener == null) {
            return;
        }
        listener.onSuccess(token(tokenTopics, tokenAlias));
    }

    private static IMqttToken token(final String[] tokenTopics, final String tokenAlias) {
        return new IMqttToken() {
            @Override
            public String[] getTopics() {
                return tokenTopics;
            }

            @Override
            public String getAlias() {
                return tokenAlias;
            }
        };
    }
}
