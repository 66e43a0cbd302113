// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common.api;

/** An API handle; carries nothing. */
public final class Api {
}
