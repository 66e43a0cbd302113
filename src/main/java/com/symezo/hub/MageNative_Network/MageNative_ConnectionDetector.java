/*
 * Reports whether the context's active network is connected by passing the check on to
 * Magenative_NetConn.
 */
package com.symezo.hub.MageNative_Network;

import android.content.Context;

public class MageNative_ConnectionDetector {
    Context context;

    public MageNative_ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return new Magenative_NetConn().isInternetAvailable(context);
    }
}
