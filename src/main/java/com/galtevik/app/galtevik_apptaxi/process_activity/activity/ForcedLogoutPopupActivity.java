/*
 * Shows a message popup that closes when OK is tapped. The text comes from the "text" extra of the
 * starting intent, read through getExtras, so the activity must be started with extras. The OK
 * button is activated in onCreate, and the other lifecycle methods only log.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

public class ForcedLogoutPopupActivity extends AppCompatActivity {

    private Button okButton;
    private TextView messageView;

    /**
     * Only btnFLPOK is handled, and it simply closes the popup.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFLPOK:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forced_logout_popup);

        okButton = (Button)findViewById(R.id.btnFLPOK);
        okButton.setActivated(true);
        messageView = (TextView)findViewById(R.id.tvFLPText);
        messageView.setText(getIntent().getExtras().getString("text"));
    }

    @Override
    protected void onDestroy() {
        Logger.log("ForcedLogoutPopupActivity onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.log("ForcedLogoutPopupActivity onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("ForcedLogoutPopupActivity onResume");
        super.onResume();
    }
}
