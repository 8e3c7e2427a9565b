package com.google.firebase.iid;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for the push service's instance id (Firebase): it makes this process's registration
 * token itself, as random URL-safe text in the real token's form, instead of asking Google's servers.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance = null;

    private String token = null;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            byte[] id = new byte[8], secret = new byte[105];
            SecureRandom random = new SecureRandom();
            random.nextBytes(id);
            random.nextBytes(secret);
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            token = encoder.encodeToString(id) + ":APA91b" + encoder.encodeToString(secret);
        }
        return token;
    }
}
