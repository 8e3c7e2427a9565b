/*
 * Confirms an accepted call. onCreate reads the start and arrival names, the coordinates and the
 * title from intent extras, writes the brand line, and locks the action buttons on a first
 * showing. It then binds to GalteVikService. After onServiceConnected stores the proxy and
 * registers the callback, service events go through the handler to the main thread, where they
 * close the screen, end the lockout or re-pick the layout. Clicks become route, point-view,
 * road-guide or take-on/off commands on the same proxy. A screen-bright wake lock is held from
 * onResume until onPause.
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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.IGalteVikServiceCallback;
import com.galtevik.app.galtevik_apptaxi.GalteVikService;
import com.galtevik.app.galtevik_apptaxi.GalteVikService2;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

/**
 * Call confirmation screen. One of two layouts is shown, chosen by service.isTakeOn(). Buttons send
 * route commands or point and road guide requests for the start or arrival place.
 */
public class CallConfirmationActivity extends AppCompatActivity {

    /**
     * confirmationLayout1 is shown while isTakeOn() is false and confirmationLayout2 once it is
     * true. updateConfirmationView hides both and then shows exactly one.
     */
    private LinearLayout confirmationLayout1;
    private TextView titleView;
    private TextView startNameView;

    private LinearLayout confirmationLayout2;
    private TextView titleView2;
    private TextView arriveNameView2;
    private TextView galteVikView2;
    private ImageButton pointViewButton2;
    private ImageButton roadGuideButton2;
    private ImageButton sendCallButton;
    private ImageButton takeOnButton;
    private ImageButton callFailButton;
    private ImageButton takeOffButton2;

    /**
     * Runs on the main thread. MSGWHAT_CALL with ARG1_CLOSE_CONFIRMATION_CALLINFO closes the
     * screen. ARG1_BTN_ENABLE ends the lockout started by setButtonsEnabled(false). MSGWHAT_UI
     * re-picks the visible layout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("callConfirmationHandler handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);
            if (GalteVikDefine.MSGWHAT_CALL == msg.what) {
                if (GalteVikDefine.ARG1_CLOSE_CONFIRMATION_CALLINFO == msg.arg1) finish();
                else if(GalteVikDefine.ARG1_BTN_ENABLE == msg.arg1) setButtonsEnabled(true);
            } else if (GalteVikDefine.MSGWHAT_UI == msg.what) {
                updateConfirmationView();
            }
        }
    };

    /**
     * Null until onServiceConnected, and onServiceDisconnected leaves it set. Every helper below
     * checks it for null and does nothing without it.
     */
    private GalteVikService2 service = null;

    /**
     * Filled from intent extras in onCreate. The integer coordinates go unchanged to pointView and
     * roadGuide. 0 is the value onCreate treats as an unset arrival coordinate.
     */
    private String startName = "";
    private String arriveName = "";
    private int startLongitude = 0;
    private int startLatitude = 0;
    private int arriveLongitude = 0;
    private int arriveLatitude = 0;

    /**
     * Holds the lock made by the last acquireWakeLock. It is null after a release or before the
     * first acquire.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * isActive always reports true. onEvent hands the three ints unchanged to the handler, so the
     * views are only touched on the main thread.
     */
    private IGalteVikServiceCallback callback = new IGalteVikServiceCallback.Stub() {

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onEvent(int what, int arg1, int arg2) {
            Logger.log("CallConfirmationActivity messageCallback[%d,%d,%d]", what, arg1, arg2);
            handler.sendMessage(Message.obtain(handler, what, arg1, arg2));
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            Logger.log("CallConfirmationActivity onServiceConnected[%s]", className);
            service = GalteVikService2.Stub.asInterface(iBinder);
            try {
                // Registration happens first. If it throws, updateConfirmationView is skipped, and
                // the layout picked in onCreate stays until a MSGWHAT_UI event arrives.
                service.registerCallbackCC(callback);
                updateConfirmationView();
            } catch (RemoteException e) {
                Logger.log("CallConfirmationActivity RemoteException[%s]", e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.log("CallConfirmationActivity onServiceDisconnected[%s]", componentName);
        }
    };

    private void sendServiceMessage(int what, int arg1, int arg2) {
        if (null != service) {
            try {
                Logger.log("sendMessageServiceCC[%d,%d,%d]", what, arg1, arg2);
                service.sendMessage(what, arg1, arg2);
            } catch(RemoteException e) {
                Logger.log("CallConfirmationActivity RemoteException[%s]", e.toString());
            }
        }
    }

    /**
     * Does nothing before connection. The name and coordinates are sent as given, including zero
     * coordinates.
     */
    private void sendPointRequest(String name, int longitude, int latitude) {
        try {
            if (null != service) service.pointView(name, longitude, latitude);
        } catch(RemoteException e) {
            Logger.log("CallConfirmationActivity RemoteException[%s]", e.toString());
        }
    }

    /**
     * Same pattern as sendPointRequest: silent before connection, and a RemoteException is only
     * logged.
     */
    private void sendRoadGuideRequest(String name, int longitude, int latitude) {
        try {
            if (null != service) service.roadGuide(name, longitude, latitude);
        } catch(RemoteException e) {
            Logger.log("CallConfirmationActivity RemoteException[%s]", e.toString());
        }
    }

    /**
     * Returns false before connection and on RemoteException, so an unreachable service shows the
     * layout for a passenger not yet aboard.
     */
    private boolean isTakeOn() {
        try {
            if (null != service) return service.isTakeOn();
        } catch (RemoteException e) {
            Logger.log("CallConfirmationActivity RemoteException[%s]", e.toString());
        }

        return false;
    }

    /**
     * true enables the four action buttons. false disables them for 2000 ms: the delayed
     * ARG1_BTN_ENABLE message calls back here with true. false also turns the screen on over the
     * lock screen; these window flags are not cleared when the buttons come back.
     */
    public void setButtonsEnabled(boolean state) {
        // Only the take-on and take-off buttons change background: the off drawable while locked,
        // the destination drawable when enabled.
        int stateDrawable = R.drawable.btn_bottomoff_selector;

        if (true == state) {
            stateDrawable = R.drawable.btn_destination_selector;
            sendCallButton.setEnabled(true);
            callFailButton.setEnabled(true);
            takeOnButton.setEnabled(true);
            takeOffButton2.setEnabled(true);
        } else {
            // onClick also checks these enabled states. Each call with false queues its own enable
            // message, so a second call 1 s after the first is ended by the first message after
            // only 1 s.
            sendCallButton.setEnabled(false);
            callFailButton.setEnabled(false);
            takeOnButton.setEnabled(false);
            takeOffButton2.setEnabled(false);

            // re-enable the buttons after two seconds
            handler.sendMessageDelayed(Message.obtain(handler, GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_BTN_ENABLE, 0), 2000L);

            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        takeOnButton.setBackgroundResource(stateDrawable);
        takeOffButton2.setBackgroundResource(stateDrawable);
    }

    void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new lock object is made on each call. This relies on onPause releasing the previous
        // lock before the next onResume.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Haneulcha CC");
        wakeLock.acquire();
    }

    void releaseWakeLock() {
        // Only a held lock is released and cleared. A lock that is not held keeps its reference.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public void updateConfirmationView() {
        confirmationLayout1.setVisibility(LinearLayout.GONE);
        confirmationLayout2.setVisibility(LinearLayout.GONE);

        // Before the service is connected this returns false, so the call from onCreate always
        // shows confirmationLayout1 at first.
        boolean isTakeOn = isTakeOn();

        if (false == isTakeOn) {
            confirmationLayout1.setVisibility(LinearLayout.VISIBLE);
        } else {
            confirmationLayout2.setVisibility(LinearLayout.VISIBLE);
        }
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.llCCBack:
            case R.id.llCCBack2:
            case R.id.btnCCBack:
            case R.id.btnCCBack2:
                finish();
                break;

            case R.id.btnCCPointView:
                // The plain point-view and road-guide buttons use the start place. The buttons
                // ending in 2 use the arrival place.
                sendPointRequest(startName, startLongitude, startLatitude);
                break;

            case R.id.btnCCRoadGuide:
                sendRoadGuideRequest(startName, startLongitude, startLatitude);
                break;

            case R.id.btnCCPointView2:
                sendPointRequest(arriveName, arriveLongitude, arriveLatitude);
                break;

            case R.id.btnCCRoadGuide2:
                sendRoadGuideRequest(arriveName, arriveLongitude, arriveLatitude);
                break;

            case R.id.btnCCSendCall:
                // Each action button is checked here, so nothing is sent during the lockout
                // started by setButtonsEnabled(false).
                if (true == sendCallButton.isEnabled())
                    sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_RUN_CALL, 0);
                break;

            case R.id.btnCCCallFail:
                if (true == callFailButton.isEnabled())
                    sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_REQ_CALL_SUCCESSANDFAIL, GalteVikDefine.ARG2_CALL_FAIL);
                break;

            case R.id.btnCCTakeOn:
                if (true == takeOnButton.isEnabled())
                    sendServiceMessage(GalteVikDefine.MSGWHAT_TAKEONOFF, GalteVikDefine.ARG1_TAKEON, GalteVikDefine.ARG2_UI);
                break;

            // Take-off sends ARG1_TAKEOFF and closes the screen. Take-on sends ARG1_TAKEON and
            // leaves it open.
            case R.id.btnCCTakeOff2:
                if (true == takeOffButton2.isEnabled()) {
                    sendServiceMessage(GalteVikDefine.MSGWHAT_TAKEONOFF, GalteVikDefine.ARG1_TAKEOFF, GalteVikDefine.ARG2_UI);
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_confirmation);

        titleView = findViewById(R.id.tvCCTitle);
        startNameView = findViewById(R.id.tvCCStartName);
        titleView2 = findViewById(R.id.tvCCTitle2);
        arriveNameView2 = findViewById(R.id.tvCCArriveName2);
        galteVikView2 = findViewById(R.id.tvCCGalteVik2);
        confirmationLayout1 = findViewById(R.id.llCCConfirmation1);
        confirmationLayout2 = findViewById(R.id.llCCConfirmation2);
        pointViewButton2 = findViewById(R.id.btnCCPointView2);
        roadGuideButton2 = findViewById(R.id.btnCCRoadGuide2);
        sendCallButton = findViewById(R.id.btnCCSendCall);
        callFailButton = findViewById(R.id.btnCCCallFail);
        takeOnButton = findViewById(R.id.btnCCTakeOn);
        takeOffButton2 = findViewById(R.id.btnCCTakeOff2);

        SpannableString naviString = null, callString = null;
        // Both branches write the call-center number and a space, then append two colored spans.
        // Each span covers its whole string (0..1 and 0..3, or 0..2 and 0..1), so changing a
        // string's length means changing its end index too.
        if (true == AppConfig.isChungjuBrand()) {
            naviString = new SpannableString("큰");
            naviString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_7AC141)), 0, 1, 0);

            callString = new SpannableString("별빛차");
            callString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F58220)), 0, 3, 0);

            galteVikView2.setText(AppConfig.getCallCenterNumber() + " ");
            galteVikView2.append(naviString);
            galteVikView2.append(callString);
        } else {
            naviString = new SpannableString("하늘");
            naviString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 2, 0);

            callString = new SpannableString("차");
            callString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f58026)), 0, 1, 0);

            galteVikView2.setText(AppConfig.getCallCenterNumber() + " ");
            galteVikView2.append(naviString);
            galteVikView2.append(callString);
        }

        Intent intent = getIntent();
        // getExtras() must be non-null. Missing int keys read as 0, and a missing "first" reads as
        // false.
        startName = intent.getExtras().getString("startName");
        arriveName = intent.getExtras().getString("arriveName");
        startLongitude = intent.getExtras().getInt("startLongitude");
        startLatitude = intent.getExtras().getInt("startLatitude");
        arriveLongitude = intent.getExtras().getInt("arriveLongitude");
        arriveLatitude = intent.getExtras().getInt("arriveLatitude");
        String titleText = intent.getExtras().getString("title");
        titleView.setText(titleText);
        titleView2.setText(titleText);
        boolean isFirst = intent.getExtras().getBoolean("first", false);

        startNameView.setText(startName);
        arriveNameView2.setText(arriveName);

        int activeDrawable = R.drawable.btn_bottomoff_selector;
        // Both arrival coordinates must be non-zero to get the active drawable. For example,
        // longitude 5 with latitude 0 keeps the off look. Only the background is set here.
        if (0 != arriveLongitude && 0 != arriveLatitude)
            activeDrawable = R.drawable.btn_bottom_selector;

        pointViewButton2.setBackgroundResource(activeDrawable);
        roadGuideButton2.setBackgroundResource(activeDrawable);

        // A first showing (extra "first" true) starts with the buttons locked for 2000 ms and the
        // screen forced on. Otherwise the buttons start enabled.
        setButtonsEnabled(!isFirst);
        updateConfirmationView();

        Intent serviceIntent = new Intent(this, GalteVikService.class);
        serviceIntent.setAction(GalteVikService2.class.getName());
        // The component is GalteVikService and the action names GalteVikService2. BIND_AUTO_CREATE
        // starts the service if it is not running.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindService(serviceConnection);
        try {
            // Unregistering is attempted only if a connection was ever made.
            if (null != service) service.unregisterCallbackCC(callback);
        } catch (RemoteException e) {
            Logger.log("CallConfirmationActivity RemoteException[%s]", e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with acquireWakeLock in onResume, so the screen is held bright only while this
        // activity is in the foreground.
        releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();

        acquireWakeLock();
    }
}
