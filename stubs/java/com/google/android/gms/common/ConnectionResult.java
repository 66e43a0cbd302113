// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
    private final int errorCode;
    public ConnectionResult(int errorCode) { this.errorCode = errorCode; }
    public String toString() { return "ConnectionResult{" + errorCode + "}"; }
}
