// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common;

/** Why a connection failed; the stand-in client connects to nothing, so none is ever made. */
public class ConnectionResult {
}
