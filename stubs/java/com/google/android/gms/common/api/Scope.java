// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;
    public Scope(String uri) { this.uri = uri; }
    public String toString() { return uri; }
}
