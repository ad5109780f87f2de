/*
 * Callback that ConnectBT uses to hand back its connection status string.
 */
package com.seldenex.arduinocontroller;

public interface AsyncResponse {

    void onProcessFinish(String output);
}
