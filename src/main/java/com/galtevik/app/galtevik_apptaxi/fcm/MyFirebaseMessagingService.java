/*
 * Turns each incoming push message that carries a data payload into an app-wide broadcast with the
 * push action from GalteVikDefine. It copies the msg, title and kind fields as extras so receivers
 * registered for that action can handle it.
 */
package com.galtevik.app.galtevik_apptaxi.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Messages whose data map is empty are dropped. A missing key puts a null extra, because
		// Map.get returns null for absent keys.
		if (remoteMessage.getData().size() > 0) {
			Intent intent = new Intent(GalteVikDefine.STRING_PUSHMESSAGE);

			intent.putExtra("msg", remoteMessage.getData().get("msg"));
			intent.putExtra("title", remoteMessage.getData().get("title"));
			intent.putExtra("kind", remoteMessage.getData().get("kind"));

			sendBroadcast(intent);
		}

	}
}
