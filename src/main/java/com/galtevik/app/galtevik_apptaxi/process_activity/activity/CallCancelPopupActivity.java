/*
 * Shows a popup whose text comes from the launching intent's "callCancelMsg" extra and lets the
 * driver report the call as failed. onCreate fills the text view and binds to GalteVikService.
 * Once onServiceConnected has stored the GalteVikService2 proxy and registered the callback, the
 * fail button sends MSGWHAT_CALL / ARG1_REQ_CALL_SUCCESSANDFAIL / ARG2_CALL_FAIL through
 * sendServiceMessage and then closes the popup. onDestroy unbinds and unregisters the callback.
 * The service field is the shared state: each call to the service is skipped while it is null.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.IGalteVikServiceCallback;
import com.galtevik.app.galtevik_apptaxi.GalteVikService;
import com.galtevik.app.galtevik_apptaxi.GalteVikService2;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

public class CallCancelPopupActivity extends AppCompatActivity {

    private Button cancelButton;
    private TextView messageView;
    /**
     * Created in a field initializer with no Looper argument, so it runs on the looper of the
     * thread that constructs the activity. onEvent posts each service event here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Does nothing while service is null, so a message sent before onServiceConnected is lost. A
     * RemoteException is logged and not passed on.
     */
    private void sendServiceMessage(int what, int arg1, int arg2) {
        if (null != service) {
            try {
                Logger.log("sendMessageServiceCCP[%d,%d,%d]", what, arg1, arg2);
                service.sendMessage(what, arg1, arg2);
            } catch(RemoteException e) {
                Logger.log("CallCancelPopupActivity RemoteException[%s]", e.toString());
            }
        }
    }

    private GalteVikService2 service = null;
    /**
     * isActive always answers true. onEvent copies what/arg1/arg2 unchanged into a Message, so the
     * event is handled on the handler's thread rather than on the thread that delivered the call.
     */
    private IGalteVikServiceCallback callback = new IGalteVikServiceCallback.Stub() {

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onEvent(int what, int arg1, int arg2) {
            Logger.log("CallCancelPopupActivity messageCallback[%d,%d,%d]", what, arg1, arg2);
            handler.sendMessage(Message.obtain(handler, what ,arg1 ,arg2));
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            Logger.log("CallCancelPopupActivity onServiceConnected[%s]", className);
            // asInterface wraps the binder as a GalteVikService2 proxy. From here on,
            // sendServiceMessage can reach the service.
            service = GalteVikService2.Stub.asInterface(iBinder);
            try {
                service.registerCallbackGT(callback);
            } catch (RemoteException e) {
                Logger.log("CallCancelPopupActivity RemoteException[%s]", e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.log("CallCancelPopupActivity onServiceDisconnected[%s]", arg0);
        }
    };

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnCCPCallFail:
                // The report is sent before finish(). If the service is not connected yet, the
                // report is dropped but the popup still closes.
                sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_REQ_CALL_SUCCESSANDFAIL, GalteVikDefine.ARG2_CALL_FAIL);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_cancel_popup);

        cancelButton = findViewById(R.id.btnCCPCallFail);
        cancelButton.setActivated(true);

        messageView = findViewById(R.id.tvCCPText);
        // getExtras() must be non-null, so the starting intent has to carry extras. A missing
        // "callCancelMsg" key yields null text.
        messageView.setText(getIntent().getExtras().getString("callCancelMsg"));

        Intent intent = new Intent(this, GalteVikService.class);
        // The component is GalteVikService and the action is the GalteVikService2 interface name.
        // BIND_AUTO_CREATE starts the service if it is not already running.
        intent.setAction(GalteVikService2.class.getName());
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        Logger.log("CallCancelPopupActivity onDestroy");
        super.onDestroy();

        unbindService(serviceConnection);
        try {
            // Unregistering is attempted only if a connection was ever made. onServiceDisconnected
            // never resets service to null.
            if (null != service) service.unregisterCallbackGT(callback);
        } catch (RemoteException e) {
            Logger.log("CallCancelPopupActivity RemoteException[%s]", e.toString());
        }
    }

    @Override
    protected void onPause() {
        Logger.log("CallCancelPopupActivity onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("CallCancelPopupActivity onResume");
        super.onResume();
    }
}
