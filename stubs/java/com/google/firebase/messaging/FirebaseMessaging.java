// Stand-in for Firebase Messaging (push, not rebuilt): only what the app calls; nothing reaches a server.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());
    public static FirebaseMessaging getInstance() { return INSTANCE; }
    public void subscribeToTopic(String topic) { topics.add(topic); }
    public Set<String> getTopics() { return Collections.unmodifiableSet(topics); }
}
