/*
 * Shows a list of label and value rows: app version, phone number, car number, Android SDK level,
 * relay and call server addresses, map label and any active test switches. onCreate first
 * refreshes the phone number and version in AppConfig, so the rows built afterwards read the new
 * values. It then registers handler as DriverState's service handler until onDestroy. The
 * check-update button passes the package name and version code to DriverApi.checkLatestVersion.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;
import com.galtevik.app.galtevik_apptaxi.permission.PermissionChecker;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.InfoItem;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.SystemInfoAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverApi;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverState;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CallSystemInfoActivity extends AppCompatActivity {
    private ListView infoListView;
    private SystemInfoAdapter infoAdapter;
    private Button checkUpdateButton;

    /**
     * Only MSGWHAT_UI is handled. Detail 41 offers the update dialog, 42 opens the store listing
     * and 43 reports that nothing needs updating.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (GalteVikDefine.MSGWHAT_UI == msg.what) {
                if(41 == msg.arg1) {
                    CallSystemInfoActivity.this.showUpdateDialog();
                } else if(42 == msg.arg1) {
                    CallSystemInfoActivity.this.openStorelisting();
                } else if(43 == msg.arg1) {
                    CallSystemInfoActivity.this.showNoUpdateToast();
                }
            }
        }
    };

    public void showUpdateDialog() {
        // The dialog gets this handler with MSGWHAT_UI and detail 42, the pair handleMessage maps
        // to opening the store listing.
        Utils.showDialog(this, this.handler, GalteVikDefine.MSGWHAT_UI, 42,
                "최신 버전의 앱이 배포되었습니다.\n스토어로 이동하시겠습니까?", "이동", "취소");
    }

    public void openStorelisting() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the app's store page, keyed by this package name, through ACTION_VIEW.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ this.getPackageName()));
        startActivity(intent);
    }

    public void showNoUpdateToast() {
        Toast.makeText(this, "업데이트할 내용이 없습니다.", Toast.LENGTH_SHORT).show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCSIBack:
            case R.id.llCSIBack:
                this.finish();
                break;
            case R.id.btnCSICheckUpdate:
                try {
                    PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                    // The version code is sent as a decimal string; for example 27 becomes "27".
                    // If the package lookup fails, the exception is swallowed and the button does
                    // nothing.
                    DriverApi.checkLatestVersion(CallSystemInfoActivity.this.getPackageName(), ""+ pInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_call_systeminfo);

        this.infoListView = (ListView) this.findViewById(R.id.lvCSISystemInfo);
        this.checkUpdateButton = (Button) this.findViewById(R.id.btnCSICheckUpdate);
        this.checkUpdateButton.setActivated(true);

        // The phone number is read only with phone-state permission; a SecurityException from the
        // telephony call is logged and the stored number is left unchanged.
        if(true == PermissionChecker.hasPhoneStatePermission(this.getApplicationContext())) {
            TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telManager) {
                try {
                    String number = telManager.getLine1Number();

                    if (null != number) {
                        // Strips dashes before replacing the country prefix, so "+82-10-0000-0000"
                        // becomes "+821000000000" and then "01000000000".
                        number = number.replace("-", "").replace("+82", "0");
                        AppConfig.getInstance().initTelNo(number, "SystemInfo Activity");
                    }
                }catch(SecurityException e) {
                    Logger.log("Call SecurityException[%s]", e.toString());
                }
            }
        }


        try {
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            if (null != version) {
                // A null version name leaves AppConfig's earlier value in place, which the first
                // row then shows.
                AppConfig.getInstance().initVersion(version);
            }
        }catch(PackageManager.NameNotFoundException e) {
            Logger.log("NameNotFoundException[%s]", e.toString());
        }
        // Registered before the list is built and cleared in onDestroy, so DriverState holds this
        // handler only while the activity exists.
        DriverState.getInstance().setServiceHandler(this.handler);

        List<InfoItem> infoList = new ArrayList<>();
        infoList.add(new InfoItem("콜 버전", "기사용 " + AppConfig.getInstance().getVersion()));
        infoList.add(new InfoItem("단말기 전화번호"+ (true==AppConfig.isTestNumber()?"(테스트)":""), AppConfig.getInstance().getTelNo()));
        infoList.add(new InfoItem("차량번호", CallPreferences.getCarNo(CallSystemInfoActivity.this)));
        infoList.add(new InfoItem("안드로이드 버전", "" + Build.VERSION.SDK_INT));
        // Both server rows show the port before the host.
        infoList.add(new InfoItem("릴레이 서버", AppConfig.getSocketPort() + ":" + AppConfig.getSocketHost()));
        infoList.add(new InfoItem("콜 서버", AppConfig.getServerPort() + ":" + AppConfig.getServerHost()));
        infoList.add(new InfoItem("지도", AppConfig.getMapLabel()));

        // The test rows are appended only when their switches are on; with the test server on, a
        // second row with the same call-server label follows the address row.
        if(true == AppConfig.isTestServer()) {
            infoList.add(new InfoItem("콜 서버", "테스트 콜서버"));
        }
        if(true == AppConfig.isLocalServer()) {
            infoList.add(new InfoItem("음성목적지 서버", "테스트 음성목적지 서버"));
        }
        if(true == AppConfig.isTestGps()) {
            infoList.add(new InfoItem("테스트 GPS", AppConfig.getTestLongitude() +","+ AppConfig.getTestLatitude()));
        }

        this.infoAdapter = new SystemInfoAdapter(infoList);
        this.infoListView.setAdapter(this.infoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler stops DriverState from holding this destroyed activity's handler.
        DriverState.getInstance().setServiceHandler(null);
    }
}
