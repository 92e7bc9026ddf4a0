/*
 * Single-method listener that receives one String result.
 */
package com.alvatro.lawyer.callback;

public interface ResultCallback {
    void onResultReceived(String result);
}
