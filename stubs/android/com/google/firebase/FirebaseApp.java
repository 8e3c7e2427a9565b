package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the push service's app object (Firebase): the real one needs Google's servers.
 * Only the members this app calls.
 */
public class FirebaseApp {
    private static FirebaseApp instance = null;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
