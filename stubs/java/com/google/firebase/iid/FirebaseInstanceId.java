// Stand-in for Firebase Messaging (push, not rebuilt): only what the app calls; nothing reaches a server.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();
    public static FirebaseInstanceId getInstance() { return INSTANCE; }
    /** A random per-install token, kept in memory for the process. */
    public String getToken() { return token; }
}
