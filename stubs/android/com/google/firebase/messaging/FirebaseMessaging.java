package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the push service's topic API (Firebase): it keeps the topics this app subscribed to.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance = null;

    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) { topics.add(topic); }
}
