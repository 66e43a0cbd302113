// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/** Connects to nothing. */
public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }
    public static class Builder {
        public Builder(Context context) {}
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) { return this; }
        public Builder addApi(Api api, Object options) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
