/*
 * Collects a deferred payment amount and passes it to a bound service. The starting fare comes
 * from the "charge" intent extra. When it is zero the screen starts in manual entry; otherwise the
 * add or manual buttons enable digit entry. onCreate binds to GalteVikService, and on connection
 * the activity registers callback, whose events are reposted to handler, which only logs them.
 * Confirm sends the total through sendToService and closes the screen, and onDestroy unbinds and
 * unregisters the callback.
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
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.IGalteVikServiceCallback;
import com.galtevik.app.galtevik_apptaxi.GalteVikService;
import com.galtevik.app.galtevik_apptaxi.GalteVikService2;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class DeferredPaymentActivity extends AppCompatActivity {

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("deferredPaymentHandler handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);
        }
    };

    private TextView amountView;

    /**
     * Fare passed in by the caller; zero means there is none, and the manual button resets it to
     * zero.
     */
    private int charge = 0;
    /**
     * Digits typed in manual mode, at most seven characters long; the confirm button parses them
     * and adds them to charge.
     */
    private String inputAmount = "";
    /**
     * Gates digit entry and backspace, and chooses whether the display shows charge plus the typed
     * part.
     */
    private boolean manualMode = false;

    private GalteVikService2 service = null;
    private IGalteVikServiceCallback callback = new IGalteVikServiceCallback.Stub() {
        @Override
        public void onEvent(int message, int arg1, int arg2) {
            Logger.log("DeferredPaymentActivity messageCallback[%d,%d,%d]", message, arg1, arg2);

            // Events are posted to handler rather than handled inside the callback.
            handler.sendMessage(Message.obtain(handler, message, arg1, arg2));
        }

        @Override
        public boolean isActive() {
            return true;
        }
    };


    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.log("DeferredPaymentActivity onServiceConnected[%s]", className);
            // Wraps the raw binder as GalteVikService2 and registers callback at once; a failure
            // is only logged, and service stays set.
            DeferredPaymentActivity.this.service = GalteVikService2.Stub.asInterface(service);
            try {
                DeferredPaymentActivity.this.service.registerCallbackDP(callback);
            }
            catch (RemoteException e) {
                Logger.log("DeferredPaymentActivity RemoteException[%s]", e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.log("DeferredPaymentActivity onServiceDisconnected[%s]", className);
        }
    };

    /**
     * Does nothing while service is null, which is the case before the connection is made; remote
     * failures are only logged.
     */
    private void sendToService(int message, int arg1, int arg2) {
        if( null != service ) {
            try {
                Logger.log("sendMessageServiceDP[%d,%d,%d]", message, arg1, arg2);
                service.sendMessage(message, arg1, arg2);
            } catch(RemoteException e) {
                Logger.log("DeferredPaymentActivity RemoteException[%s]", e.toString());
            }
        }
    }

    /**
     * Digits are ignored outside manual mode, and the input is capped at seven characters, so
     * "1234567" followed by "8" stays "1234567".
     */
    public void appendDigit(String digit) {
        if( true == manualMode && inputAmount.length() < 7 )
            inputAmount = inputAmount + digit;
    }

    /**
     * Three displays are possible: the charge alone ("5000"), the charge plus the typed part in
     * manual mode ("5000 + 200_"), or only the typed part with a trailing underscore when there is
     * no charge ("_" when empty).
     */
    public void updateAmountView() {
        if( 0 < charge ) {
            if( true != manualMode ) {
                amountView.setText(String.format("%d", charge));
            } else {
                amountView.setText(String.format("%d", charge) + " + " + String.format("%s_", inputAmount));
            }
        } else
            amountView.setText(String.format("%s_", inputAmount));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDPConfirm: {
                int nAdditional = Utils.toIntOrZero(inputAmount);
                int nAmt = charge + nAdditional;
                // The total must be at least 1000 and below 1000000; charge 5000 plus "200" sends
                // 5200 as arg2 of MSGWHAT_CALL with arg1 32.
                if (nAmt >= 1000 && nAmt < 1000000) {
                    Logger.log("nAmt[%d], nCharge[%d], m_strAdd[%s]", nAmt, charge, inputAmount);
                    sendToService(GalteVikDefine.MSGWHAT_CALL, 32, nAmt);

                    finish();
                } else {
                    // Totals under 1000 get one message and totals of 1000000 or more get the
                    // other; the screen stays open so the amount can be corrected.
                    Toast.makeText(this, nAmt < 1000 ? "1000원 이상의 금액을 입력해야 합니다." : "백만원 미만의 금액을 입력셔야 합니다.", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case R.id.btnDPBack:
                finish();
                break;

            case R.id.btnDPManual: {
                // The manual button switches to entering the whole amount, discarding the charge
                // and clearing any typed digits.
                manualMode = true;
                charge = 0;
                inputAmount = "";
            }
            break;

            case R.id.btnDPModify: {
                // Backspace works only in manual mode and does nothing on empty input.
                if( true == manualMode && inputAmount.length() > 0 )
                    inputAmount = inputAmount.substring(0, inputAmount.length()-1);
            }
            break;

            case R.id.btnDPAdd: {
                // The add button keeps the charge and lets digits be entered on top of it.
                manualMode = true;
            }
            break;

            // Each digit button goes through appendDigit, which applies the mode check and the
            // length limit.
            case R.id.btnDP0: {
                appendDigit("0");
            }
            break;

            case R.id.btnDP1: {
                appendDigit("1");
            }
            break;

            case R.id.btnDP2: {
                appendDigit("2");
            }
            break;

            case R.id.btnDP3: {
                appendDigit("3");
            }
            break;

            case R.id.btnDP4: {
                appendDigit("4");
            }
            break;

            case R.id.btnDP5: {
                appendDigit("5");
            }
            break;

            case R.id.btnDP6: {
                appendDigit("6");
            }
            break;

            case R.id.btnDP7: {
                appendDigit("7");
            }
            break;

            case R.id.btnDP8: {
                appendDigit("8");
            }
            break;

            case R.id.btnDP9: {
                appendDigit("9");
            }
            break;
        }

        // Runs after every click, including those that finish the activity.
        updateAmountView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deferred_payment);

        amountView = findViewById(R.id.tvDPAmt);

        // A missing extra reads as 0, which turns on manual entry below.
        charge = getIntent().getIntExtra("charge", 0);

        inputAmount = "";
        manualMode = false;

        if(0 == charge)
            manualMode = true;

        updateAmountView();

        Logger.log("DeferredPaymentActivity onCreate charge[%d]", charge);

        Intent intent = new Intent(this, GalteVikService.class);
        // The action carries the GalteVikService2 interface name, and the connection receives that
        // binder.
        intent.setAction(GalteVikService2.class.getName());
        // BIND_AUTO_CREATE creates the service if it is not running; the binding is held until
        // onDestroy.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
   }

    @Override
    protected void onDestroy() {
        Logger.log("DeferredPaymentActivity onDestroy");
        super.onDestroy();
        unbindService(connection);

        try {
            // Unregistering is attempted only if a connection was ever made; a RemoteException is
            // logged.
            if( null != service )
                service.unregisterCallbackDP(callback);
        } catch(RemoteException e) {
            Logger.log("DeferredPaymentActivity RemoteException[%s]", e.toString());
        }
    }

    @Override
    protected void onPause() {
        Logger.log("DeferredPaymentActivity onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("DeferredPaymentActivity onResume");
        super.onResume();
    }
}
