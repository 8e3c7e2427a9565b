/*
 * Receives instance-ID token refresh callbacks and does nothing with them; the body is empty.
 */
package com.galtevik.app.galtevik_apptaxi.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {}
}
