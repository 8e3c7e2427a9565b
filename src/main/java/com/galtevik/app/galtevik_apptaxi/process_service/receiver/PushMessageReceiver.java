package com.galtevik.app.galtevik_apptaxi.process_service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.process_service.ThreadManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any extra may be missing. A missing kind means nothing is done.
        String message = intent.getStringExtra("msg");
        String title = intent.getStringExtra("title");
        String kind = intent.getStringExtra("kind");

        Logger.log("onReceive msg[%s] title[%s] kind[%s]", message, title, kind);
        if (kind != null) {
            if (true == kind.equals(GalteVikDefine.STRING_KIND_PUSHMESSAGE)) {
                // 1 when the push carried a message, else 0
                int hasMessage = 0;
                // A message of one character or less is not kept, and the stored message is left
                // unchanged.
                if (message != null && message.length() > 1) {
                    hasMessage = 1;
                    CallManager.getInstance().setPushMessage(message);
                }
                // The third argument tells the receiver whether a message came with the push.
                ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_PUSHMESSAGE, hasMessage);
            }
            else if (true == kind.equals(GalteVikDefine.STRING_KIND_AROUNDCALL)) {
                // no action for this kind
            }
            else if (true == kind.equals(GalteVikDefine.STRING_KIND_NOTIFICATIONBAR)) {
                ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_NOTIFICATIONBAR, 0);
            }
            else if (true == kind.equals("9009")) {
                // Kinds not listed here are logged and otherwise ignored.
                ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, 28, 0);
            }
        }
    }
}
