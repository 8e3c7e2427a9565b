/*
 * Shows a notice popup whose date and text come from the launching intent's "smsDate" and
 * "smsText" extras, and closes it after a countdown or when the OK button is pressed. onCreate
 * starts a background thread that lowers remainingSeconds once a second and posts each display
 * update to the main-thread handler. The posted runnable finishes the activity once the count is
 * zero or below. onDestroy sets stopped, which ends the thread's loop at its next check.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class CallNoticePopupActivity extends AppCompatActivity {
    /**
     * Created during field initialisation on the thread that constructs the activity, so runnables
     * posted from the countdown thread run on the UI thread and may touch the views.
     */
    private Handler handler = new Handler();
    /**
     * Set only in onCreate (false) and onDestroy (true); the countdown thread reads it before each
     * tick.
     */
    private boolean stopped;
    /**
     * Written by the countdown thread and read by the runnables it posts; onCreate resets it to 15
     * before the thread starts.
     */
    private int remainingSeconds = 15;
    private Button okButton;
    private TextView smsTextView;
    private TextView smsDateView;
    private TextView closeTimeView;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCNPOk:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_call_notice_popup);
        this.okButton = (Button) this.findViewById(R.id.btnCNPOk);
        this.okButton.setActivated(true);

        this.closeTimeView = (TextView) this.findViewById(R.id.tvCNPCloseTime);
        this.smsDateView = (TextView) this.findViewById(R.id.tvCNPSmsDate);
        this.smsTextView = (TextView) this.findViewById(R.id.tvCNPSmsText);
        // The launching intent must carry extras, since getExtras() is dereferenced directly; the
        // date string is passed through Utils.formatDateTime and prefixed with a fixed label.
        this.smsDateView.setText("공지사항 "+ Utils.formatDateTime(this.getIntent().getExtras().getString("smsDate")));
        this.smsTextView.setText(this.getIntent().getExtras().getString("smsText"));

        this.stopped = false;
        this.remainingSeconds = 15;
        // Counts down once a second and closes the popup when it reaches zero
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!CallNoticePopupActivity.this.stopped) {
                    // From 15 the first tick shows 14 and the fifteenth shows 0, after fourteen
                    // one-second sleeps. Ticks that run before stopped is set show negative
                    // values, and the <= 0 check finishes again.
                    CallNoticePopupActivity.this.remainingSeconds--;
                    CallNoticePopupActivity.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CallNoticePopupActivity.this.closeTimeView.setText(CallNoticePopupActivity.this.remainingSeconds + "'");
                            if (0 >= CallNoticePopupActivity.this.remainingSeconds) {
                                Utils.sleep(100L);
                                CallNoticePopupActivity.this.finish();
                            }
                        }
                    });
                    // Sets the tick period; the decrement and post happen before the sleep, so the
                    // first update appears immediately.
                    Utils.sleep(1000L);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        Logger.log("CallNoticePopupActivity onDestroy");
        super.onDestroy();

        // Runs after super.onDestroy(); the thread may still post one more runnable before it sees
        // the flag.
        this.stopped = true;
    }

    @Override
    protected void onPause() {
        Logger.log("CallNoticePopupActivity onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("CallNoticePopupActivity onResume");
        super.onResume();
    }
}
