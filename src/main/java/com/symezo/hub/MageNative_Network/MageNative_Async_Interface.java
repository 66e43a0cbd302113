package com.symezo.hub.MageNative_Network;

import org.json.JSONException;

/**
 * Receives the body of a MageNative_Async_RequestResponse on the main thread.
 */
public interface MageNative_Async_Interface {
    void processFinish(Object output) throws JSONException;
}
