/*
 * Terms-consent screen that the user can leave only by accepting all four consents. Checkbox
 * clicks go through onClick to updateAgreeButton, which keeps the all-agree box and the agree
 * button's activated state in step with the four individual boxes. The agree button stores consent
 * in preferences and closes the screen, but only while it is activated. Clicking a consent's row,
 * icon or label opens WebviewActivity with that consent's title and page address. The back key is
 * ignored, so the screen cannot be dismissed without agreeing.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;

/**
 * 약관화면
 */
public class StipulationActivity extends AppCompatActivity {

    /**
     * Acts as a summary of the four individual boxes: updateAgreeButton sets it in code, and when
     * the user checks it, it checks all four.
     */
    private CheckBox allAgreeBox;
    private CheckBox agree1Box;
    private CheckBox agree2Box;
    private CheckBox agree3Box;
    private CheckBox agree4Box;
    /**
     * Uses the activated state instead of enabled, so it still receives clicks and onClick decides
     * whether to act.
     */
    private Button agreeButton;

    public StipulationActivity() {
    }

    /*
     * 동의 버튼을 갱신함
     */
    public void updateAgreeButton() {
        // 모든 동의가 체크되었을 때만 동의 버튼 활성화
        if ((true == agree1Box.isChecked())
            && (true == agree2Box.isChecked())
            && (true == agree3Box.isChecked())
            && (true == agree4Box.isChecked())) {
            // Setting the box in code does not trigger onClick, so this summary update never
            // cascades back to the four boxes.
            allAgreeBox.setChecked(true);
            agreeButton.setActivated(true);
        } else {
            // Any unchecked box clears both; for example, with boxes 1 to 3 checked the button
            // stays inactive until box 4 is checked.
            allAgreeBox.setChecked(false);
            agreeButton.setActivated(false);
        }

    }

    /**
     * The empty override swallows the back key, so the default finish is never reached.
     */
    @Override
    public void onBackPressed() {
        // disable back key
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stipulation);

        // 동의박스 초기화
        allAgreeBox = (CheckBox)findViewById(R.id.cbAllAgree);
        agree1Box = (CheckBox)findViewById(R.id.cbAgree1);
        agree2Box = (CheckBox)findViewById(R.id.cbAgree2);
        agree3Box = (CheckBox)findViewById(R.id.cbAgree3);
        agree4Box = (CheckBox)findViewById(R.id.cbAgree4);

        // 동의버튼 초기화
        agreeButton = (Button)findViewById(R.id.btnAgree);
        // Only the button's background drawable depends on the brand flag; the button behaves the
        // same either way.
        if (true == AppConfig.isCjBrand()) {
            agreeButton.setBackgroundResource(R.drawable.btn_selector_cj);
        } else {
            agreeButton.setBackgroundResource(R.drawable.btn_selector);
        }
    }

    /**
     * Handles clicks by view id; the consent-page cases all build an Intent with "title" and "url"
     * extras, the keys WebviewActivity reads.
     */
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        String title, url;

        switch (id) {
            case R.id.btnAgree:
                // 버튼이 활성화되었을 때만 다음 단계로
                if (true == agreeButton.isActivated()) {
                    // 환경설정에 약관동의 설정
                    CallPreferences.setStipulationAgreed(getApplicationContext());
                    // Closes without setting a result code; stored consent is the only trace the
                    // screen leaves.
                    finish();
                }
                break;

            case R.id.cbAllAgree:
                // Checking all-agree checks the four boxes, then deliberately falls through into
                // the individual-box case so that updateAgreeButton activates the button.
                if (true == allAgreeBox.isChecked()) {
                    agree1Box.setChecked(true);
                    agree2Box.setChecked(true);
                    agree3Box.setChecked(true);
                    agree4Box.setChecked(true);
                } else {
                    // Unchecking all-agree returns before updateAgreeButton and leaves the four
                    // boxes and the button as they were.
                    return;
                }

            case R.id.cbAgree1:
            case R.id.cbAgree2:
            case R.id.cbAgree3:
            case R.id.cbAgree4:
                // Recomputes the summary box and the button from the four boxes after any
                // individual toggle.
                updateAgreeButton();
                break;

            // Each consent has three click targets (row, icon and label) that all open the same
            // page.
            case R.id.llAgree1:
            case R.id.ivAgree1:
            case R.id.tvAgree1:
                // 팝업 약관 참조
                intent = new Intent(this, WebviewActivity.class);
                title = "이용약관 동의";
                url = "http://www.taxiapp.example/terms/app/택시이용동의.html";
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.llAgree2:
            case R.id.ivAgree2:
            case R.id.tvAgree2:
                // 팝업 약관 참조
                intent = new Intent(this, WebviewActivity.class);
                title = "위치기반 서비스 이용 동의";
                url = "http://www.taxiapp.example/terms/app/위치기반서비스이용동의.html";
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.llAgree3:
            case R.id.ivAgree3:
            case R.id.tvAgree3:
                // 팝업 약관 참조
                intent = new Intent(this, WebviewActivity.class);
                title = "개인정보 취급 방침";
                url = "http://www.taxiapp.example/terms/app/개인정보취급방침.html";
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.llAgree4:
            case R.id.ivAgree4:
            case R.id.tvAgree4:
                // 팝업 약관 참조
                intent = new Intent(this, WebviewActivity.class);
                title = "만 14세 이상 서비스 이용 동의";
                url = "http://www.taxiapp.example/terms/app/만14세이상서비스이용동의.html";
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }
}
