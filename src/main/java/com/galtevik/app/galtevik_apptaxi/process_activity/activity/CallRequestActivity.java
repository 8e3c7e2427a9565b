/*
 * Presents an incoming call request and relays the driver's choice to a bound service. onCreate
 * disables the four buttons, fills the texts from the extras, schedules a delayed enable message
 * and binds to the service. Once connected, the activity registers serviceCallback, whose onEvent
 * turns each service event into a Message for messageHandler, so service events are handled on the
 * UI thread. Button presses go back through sendServiceMessage, which does nothing while no
 * service is connected. The wake lock is held between onResume and onPause, and onDestroy unbinds
 * and unregisters the callback.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.IGalteVikServiceCallback;
import com.galtevik.app.galtevik_apptaxi.GalteVikService;
import com.galtevik.app.galtevik_apptaxi.GalteVikService2;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

/**
 * Incoming call request screen. It shows title, start and arrival names from the extras and binds
 * to GalteVikService through the GalteVikService2 interface. It relays service events to the UI
 * thread and keeps the screen bright while resumed.
 */
public class CallRequestActivity extends AppCompatActivity {
    /**
     * All four buttons start disabled in onCreate and are enabled together by ARG1_BTN_ENABLE;
     * onClick checks isEnabled() on each before acting.
     */
    private ImageButton acceptButton;
    private ImageButton cancelButton;
    private ImageButton takeOnButton;
    private ImageButton historyButton;

    private TextView titleView;
    private TextView startNameView;
    private TextView arriveNameView;

    /**
     * Runs on the main thread. MSGWHAT_CALL with ARG1_CLOSE_REQUEST_CALLINFO closes the screen,
     * and ARG1_BTN_ENABLE unlocks the buttons.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("callRequest handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);

            if (GalteVikDefine.MSGWHAT_CALL == msg.what) {
                if (GalteVikDefine.ARG1_CLOSE_REQUEST_CALLINFO == msg.arg1) {
                    CallRequestActivity.this.finish();
                } else if (GalteVikDefine.ARG1_BTN_ENABLE == msg.arg1) {
                    // Buttons are enabled only after the delayed message posted in onCreate
                    CallRequestActivity.this.acceptButton.setEnabled(true);
                    CallRequestActivity.this.cancelButton.setEnabled(true);
                    CallRequestActivity.this.takeOnButton.setEnabled(true);
                    CallRequestActivity.this.historyButton.setEnabled(true);
                    // Swaps the accept button from the "off" background set in onCreate to its
                    // active selector, so its look matches its enabled state.
                    CallRequestActivity.this.acceptButton.setBackgroundResource(R.drawable.btn_bottom_selector);
                }
            }
        }
    };

    /**
     * Null until onServiceConnected; onServiceDisconnected does not clear it.
     */
    private GalteVikService2 callService = null;
    /**
     * Non-null only between acquireWakeLock in onResume and releaseWakeLock in onPause.
     */
    private PowerManager.WakeLock wakeLock = null;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.log("CallRequestActivity onServiceConnected[%s]", className);
            CallRequestActivity.this.callService = GalteVikService2.Stub.asInterface(service);

            try {
                // Registration lets the service reach onEvent; if it throws, the exception is only
                // logged and no service events reach this screen.
                CallRequestActivity.this.callService.registerCallbackCR(CallRequestActivity.this.serviceCallback);
            } catch (RemoteException e) {
                Logger.log("CallRequestActivity RemoteException[%s]", e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.log("CallRequestActivity onServiceDisconnected[%s]", arg0);
        }
    };

    private IGalteVikServiceCallback serviceCallback = new IGalteVikServiceCallback.Stub() {
        @Override
        public boolean isActive() throws RemoteException {
            // Always reports true to the service.
            return true;
        }

        @Override
        public void onEvent(int type, int detail, int param) throws RemoteException {
            Logger.log("CallRequestActivity messageCallback[%d,%d,%d]", type, detail, param);
            // Maps type to what, detail to arg1 and param to arg2. For example,
            // onEvent(MSGWHAT_CALL, ARG1_CLOSE_REQUEST_CALLINFO, 0) becomes a message that makes
            // handleMessage finish the screen.
            Message custom = Message.obtain(CallRequestActivity.this.messageHandler, type, detail, param);
            CallRequestActivity.this.messageHandler.sendMessage(custom);
        }
    };

    /**
     * Sends the type, detail and param triple to the service when connected; before connection the
     * call is silently dropped, and a RemoteException is logged and swallowed.
     */
    private void sendServiceMessage(int type, int detail, int param) {
        if(null != this.callService) {
            try {
                Logger.log("sendMessageServiceCR[%d,%d,%d]", type, detail, param);
                this.callService.sendMessage(type, detail, param);
            } catch (RemoteException e) {
                Logger.log("CallRequestActivity RemoteException[%s]", e.toString());
            }
        }
    }

    void acquireWakeLock() {
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // A fresh SCREEN_BRIGHT_WAKE_LOCK is created on every resume, so the screen stays bright
        // while this screen is in front.
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "GalteVik CR");
        this.wakeLock.acquire();
    }

    void releaseWakeLock() {
        // Releases only a lock that is still held and then drops the reference, so the next
        // onResume builds a new one.
        if(null != this.wakeLock && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    public void openCallHistory() {
        Logger.log("runCallHistoryActivity");
        Intent intent = new Intent(this, CallHistoryActivity.class);
        // REORDER_TO_FRONT brings an existing CallHistoryActivity instance forward instead of
        // stacking a new one; this screen stays open underneath.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(intent);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCRAccept:
                if(true == this.acceptButton.isEnabled()) {
                    // Accept sends ARG2_CALL_ACCEPT and leaves the screen open. The screen closes
                    // only when ARG1_CLOSE_REQUEST_CALLINFO arrives.
                    this.sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_REQ_CALL_ACCEPTANDCANCEL, GalteVikDefine.ARG2_CALL_ACCEPT);
                }
                break;
            case R.id.btnCRCancel:
                if(true == this.cancelButton.isEnabled()) {
                    this.sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_REQ_CALL_ACCEPTANDCANCEL, GalteVikDefine.ARG2_CALL_CANCEL);
                    // Cancel sends ARG2_CALL_CANCEL and closes the screen immediately, without
                    // waiting for a reply.
                    this.finish();
                }
                break;
            case R.id.btnCRTakeOn:
                if(true == this.takeOnButton.isEnabled()) {
                    // Take-on sends MSGWHAT_TAKEONOFF with ARG1_TAKEON and ARG2_UI and leaves the
                    // screen open.
                    this.sendServiceMessage(GalteVikDefine.MSGWHAT_TAKEONOFF, GalteVikDefine.ARG1_TAKEON, GalteVikDefine.ARG2_UI);
                }
                break;
            case R.id.btnCRHistory:
                if(true == this.historyButton.isEnabled()) {
                    this.openCallHistory();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_call_request);
        // These flags let the request appear over the lock screen, dismiss the keyguard, turn the
        // display on and keep it on.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        this.titleView = (TextView) this.findViewById(R.id.tvCRTitle);
        this.startNameView = (TextView) this.findViewById(R.id.tvCRStartName);
        this.arriveNameView = (TextView) this.findViewById(R.id.tvCRArriveName);

        this.acceptButton = (ImageButton) this.findViewById(R.id.btnCRAccept);
        this.cancelButton = (ImageButton) this.findViewById(R.id.btnCRCancel);
        this.takeOnButton = (ImageButton) this.findViewById(R.id.btnCRTakeOn);
        this.historyButton = (ImageButton) this.findViewById(R.id.btnCRHistory);

        this.acceptButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        this.takeOnButton.setEnabled(false);
        this.historyButton.setEnabled(false);
        this.acceptButton.setBackgroundResource(R.drawable.btn_bottomoff_selector);

        Intent intent = this.getIntent();
        // The launching intent must carry extras with "title", "startName" and "arriveName"; each
        // is shown as given.
        this.titleView.setText(intent.getExtras().getString("title"));
        this.startNameView.setText(intent.getExtras().getString("startName"));
        this.arriveNameView.setText(intent.getExtras().getString("arriveName"));
        intent.getExtras().getString("memo");
        intent.getExtras().getString("additionalFee");

        // Input is accepted only after 2000 ms, when the ARG1_BTN_ENABLE message reaches
        // handleMessage.
        messageHandler.sendMessageDelayed(Message.obtain(messageHandler, GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_BTN_ENABLE, 0),2000);

        // Explicit intent to GalteVikService with the action set to the GalteVikService2 interface
        // name; BIND_AUTO_CREATE creates the service if it is not running.
        Intent service = new Intent(this, GalteVikService.class);
        service.setAction(GalteVikService2.class.getName());
        this.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);

        Logger.log("CallRequestActivity Process[%s]", AppConfig.getInstance().getProcess());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is unregistered through callService, which stays set after unbinding; a
        // RemoteException here is only logged.
        this.unbindService(serviceConnection);

        try {
            if(null != this.callService) {
                this.callService.unregisterCallbackCR(this.serviceCallback);
            }
        } catch (RemoteException e) {
            Logger.log("CallRequestActivity RemoteException[%s]", e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with acquireWakeLock in onResume, so the lock never outlives the visible period.
        this.releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.acquireWakeLock();
    }
}
