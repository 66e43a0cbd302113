// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common.api;

/** An already-known result: the callback is called at once. */
public class PendingResult<R> {
    private final R result;
    public PendingResult(R result) { this.result = result; }
    public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
}
