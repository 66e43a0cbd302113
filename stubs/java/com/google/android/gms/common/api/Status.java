// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common.api;

/** The outcome of a call; the app reads nothing of it. */
public final class Status {
}
