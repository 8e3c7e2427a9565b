/*
 * Gates start-up on six runtime permissions and the stored terms agreement, then asks the server
 * for the driver's registration and uses the result code to decide between starting work, offering
 * to end it, retrying or calling the call center. Once operation starts, a background service is
 * started and bound, and callService then answers every status question the screen asks. Service
 * events, dialog choices and the API handler registered with DriverState all arrive as messages on
 * messageHandler, which usually ends by calling updateScreen. The normal order is onCreate,
 * checkPermissions, the terms screen, startMainFlow, the registration result, showStartDialog,
 * checkRequirements, the start button and startCallService. uiState, mainFlowStarted and
 * callService are the shared state that these paths read and change.
 */
package com.galtevik.app.galtevik_apptaxi;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevik.app.galtevik_apptaxi.database.SelectionManager;
import com.galtevik.app.galtevik_apptaxi.permission.PermissionChecker;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallHistoryActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallNoticeActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallSystemInfoActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallWaitAreaActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CarSelectActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.StipulationActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.StipulationListActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.dialog.WaitingDialog;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverApi;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverState;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

/**
 * Driver main screen. It moves from intro to start to business states, binds to GalteVikService,
 * and routes service, dialog and API results through messageHandler.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The three screens that updateScreen chooses between. The intro is set in onCreate, the start
     * screen by checkRequirements and resetCallState, and the business screen once the call
     * service is started or found running.
     */
    private enum UiState {
        eUIMain_Intro,
        eUIMain_CallStart,
        eUIMain_CallBusiness
    }

    private UiState uiState;
    /**
     * Set true in one place, startMainFlow, so the flow runs once per activity instance even
     * though both onActivityResult and onRequestPermissionsResult can lead there.
     */
    private boolean mainFlowStarted;
    /**
     * Taken from the intro image's background in onCreate. It is started by startMainFlow and
     * stopped by updateScreen when the start or business screen is drawn.
     */
    private AnimationDrawable introAnimation;

    private LinearLayout introLayout;
    private ImageView introAnimView;

    private LinearLayout callStartLayout, callBusinessLayout, callEndLayout;
    private ImageView takeOnOffImage;
    private ImageButton takeOnButton, takeOffButton;
    private TextView callStateView, callCenterNumberView, callCenterNumber2View, serviceNameView, serviceName2View, taxiKindView, taxiCompanyView, driverNameView, carNumberView, carKindView;
    private TextView brandView, versionView;
    private FrameLayout carSelectFrame;

    private FrameLayout enterWaitAreaFrame;
    private TextView enterWaitArea1View, enterWaitArea2View;

    private FrameLayout viewCallInfoFrame;
    private FrameLayout viewDPCallFrame;

    private LinearLayout menuLayout;

    /**
     * The index of each title is the position that ItemClickListener switches on. Reordering this
     * array also means reordering that switch.
     */
    private final String[] menuTitles = {"공지사항", "콜이력", "대기지역", "시스템정보", "서비스 이용약관", "콜센터와 전화연결"};
    /**
     * Holds the currentTimeMillis of the last back press that showed the exit toast. Because it
     * starts at 0, the first press is never treated as a double press.
     */
    private long lastBackPressTime = 0;
    /**
     * Non-null only while a waiting dialog is showing. It lets showWaitDialog skip stacking a
     * second dialog and lets dismissWaitDialog skip when nothing is shown.
     */
    private WaitingDialog waitDialog = null;
    private ImageView menuImage;
    private ListView menuList;
    private DrawerLayout drawerLayout;
    /**
     * Null until onServiceConnected and again after unbindCallService. Every helper that queries
     * it checks for null first.
     */
    private GalteVikService2 callService = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Raw screen X where the current slide on callEndLayout began. The handle's offset is measured
     * from this value.
     */
    private float touchStartX;
    private boolean dragging = false;
    /**
     * The parent's width and the handle's width are cached on the first touch, when the layout has
     * already been measured. 0 means they have not been read yet.
     */
    private int slideWidth = 0;
    private int handleWidth = 0;

    //메세지 핸들러.
    private Handler messageHandler = new Handler() {
        // Runs on the main thread, because the Handler was created during field setup of the
        // activity. That makes it safe to touch views here. It dispatches on what first, then on
        // arg1, and for some results on arg2.
        @Override
        public void handleMessage(Message msg) {
            Logger.log("main handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);

            // MSGWHAT_PERMISSION comes from the permission and location dialogs: ARG1_APPLICATION
            // opens this app's settings page and ARG1_LOCATION opens location settings.
            if (GalteVikDefine.MSGWHAT_PERMISSION == msg.what) {
                Intent intent;

                if (GalteVikDefine.ARG1_APPLICATION == msg.arg1) {
                    //권한 설정 이동
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else if (GalteVikDefine.ARG1_LOCATION == msg.arg1) {
                    //위치정보 설정 이동
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            } else if (GalteVikDefine.MSGWHAT_UI == msg.what) {
                if (GalteVikDefine.ARG1_WAIT_START == msg.arg1) {
                    showWaitDialog();
                } else if (GalteVikDefine.ARG1_WAIT_END == msg.arg1) {
                    dismissWaitDialog();
                } else if (GalteVikDefine.ARG1_SETFOREGROUND == msg.arg1) {
                    bringTaskToFront();
                } else if (41 == msg.arg1) {
                    showUpdateDialog();
                } else if (42 == msg.arg1) {
                    // 42 is the value that showUpdateDialog hands to its dialog, so confirming
                    // that dialog reaches here and opens the store page.
                    openPlayStore();
                } else if (43 == msg.arg1) {
                    showNoUpdateMessage();
                }

                // The screen is refreshed after every MSGWHAT_UI message, including values of arg1
                // not handled above.
                updateScreen();
            } else if (GalteVikDefine.MSGWHAT_JSON == msg.what) {
                if (GalteVikDefine.ARG1_RESULT_APPDRVREGINFO == msg.arg1) {
                    // arg2 carries the registration result code unchanged. showStartDialog decides
                    // from it whether to start work, offer to end it, retry or offer a call.
                    showStartDialog(msg.arg2);
                } else if (GalteVikDefine.ARG1_RESULT_APPDRVSTARTOPER == msg.arg1) {
                    // On success the service is started and the business screen is shown. arg2 4
                    // leads to the force-login question, and any other failure shows the error
                    // text kept in DriverState.
                    if (GalteVikDefine.ARG2_JSON_SUCCESS == msg.arg2) {
                        //콜 서비스 개시
                        startCallService();
                    } else if (4 == msg.arg2) {
                        //다른 기사 접근
                        showForceLoginDialog();
                    } else {
                        showToast(DriverState.getInstance().getErrorMessage());
                    }
                } else if (GalteVikDefine.ARG1_RUN_APPDRVREGINFO == msg.arg1) {
                    // Reached from the retry dialog that showStartDialog shows after a failed
                    // server connection.
                    DriverApi.requestRegInfoAsync();
                } else if (GalteVikDefine.ARG1_RUN_CALL_GALTEVIK == msg.arg1) {
                    // Reached from the call-center confirmation in onClick and from the
                    // not-registered dialog in showStartDialog.
                    dialCallCenter();
                } else if (6 == msg.arg1) {
                    // arg1 6 is what the force-login dialog carries. The start request is sent
                    // again with "2", where the start button sends "1".
                    DriverApi.startOperation(SelectionManager.getInstance().getSelected(), "2");
                } else if (7 == msg.arg1) {
                    //기사 종료 OK.
                    if (0 != msg.arg2) {
                        //기사 종료 NG
                        showToast(DriverState.getInstance().getErrorMessage());
                    } else {
                        //기사 종료 화면 전환
                        resetCallState();
                    }
                }
            } else if (GalteVikDefine.MSGWHAT_SERVICE == msg.what) {
                // Stops the service and then reuses the end branch of showStartDialog with a
                // failed connection.
                if (29 == msg.arg1) {
                    stopCallService();
                    showStartDialog(GalteVikDefine.ARG2_JSON_FAIL_SERVER_CONNECT);
                } else if (28 == msg.arg1) {
                    // arg1 28 takes the same path as a successful end: it stops and unbinds the
                    // service, then returns to the start screen.
                    resetCallState();
                }
            }
        }
    };

    //콜 서비스 콜백.
    private IGalteVikServiceCallback serviceCallback = new IGalteVikServiceCallback.Stub() {
        // Stub for the service's remote calls. These can arrive off the main thread, so onEvent
        // only forwards them and never touches views.
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onEvent(int event, int arg1, int arg2) {
            Logger.log("messageCallback[%d,%d,%d]", event, arg1, arg2);

            // The service's event becomes msg.what, and arg1 and arg2 pass through unchanged, so
            // service events share the same dispatch as dialog choices.
            messageHandler.sendMessage(Message.obtain(messageHandler, event, arg1, arg2));
        }
    };

    //콜 서비스 연결.
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.log("onServiceConnected[%s]", name);

            callService = GalteVikService2.Stub.asInterface(service);

            // The callback is registered before the first redraw, and the redraw now queries a
            // non-null callService instead of falling back to the defaults.
            try {
                callService.registerCallback(serviceCallback);
                updateScreen();
            } catch(RemoteException e) {
                Logger.log("MainActivity RemoteException[%s]", e.toString());
            }

            // When a call is already registered on reconnect, this sends the same request as the
            // call info button (MSGWHAT_CALL/ARG1_RUN_CONFIRMATION_CALLINFO).
            if(true == isDispatched()) {
                sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_RUN_CONFIRMATION_CALLINFO, 0);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // callService keeps its old value here. It is cleared only in unbindCallService.
            Logger.log("onServiceDisconnected[%s]", name);
        }
    };

    //콜 서비스 실행.
    private void startCallService() {
        // A service that is already running, for example after this activity was recreated, is
        // only bound again. Otherwise the selected car number is saved to preferences first, and
        // then the service is started and bound.
        if(true == Utils.isServiceRunning(this, GalteVikService.class.getName())) {
            Logger.log("isServiceRunning true");
            bindCallService();
        } else {
            Intent intent;
            intent = new Intent(this, GalteVikService.class);
            CallPreferences.saveCarNo(this, SelectionManager.getInstance().getSelected());
            // Starting the service as well as binding it keeps it running after an unbind, until
            // stopCallService calls stopService.
            startService(intent);
            intent.setAction(GalteVikService2.class.getName());
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }

        // The screen switches before onServiceConnected. Until then, every query helper returns
        // its default, so the first draw is the waiting state with no wait-area frame (not aboard,
        // no call, code 0).
        uiState = UiState.eUIMain_CallBusiness;
        updateScreen();
    }

    //콜 서비스 중단.
    private void stopCallService() {
        Intent service;

        // Unbinding first matters: a started service is destroyed by stopService only once no
        // bindings remain.
        unbindCallService();

        service = new Intent(this, GalteVikService.class);
        stopService(service);
    }

    //콜서비스 바인드.
    private void bindCallService() {
        Intent intent = new Intent(this, GalteVikService.class);
        intent.setAction(GalteVikService2.class.getName());
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    //콜서비스 언바인드.
    private void unbindCallService() {
        // Callers must hold a live binding, because unbindService throws IllegalArgumentException
        // for a connection that is not bound. showStartDialog binds before the end dialog for this
        // reason.
        unbindService(serviceConnection);
        callService = null;
    }

    /**
     * Like the seven query helpers below it, this returns a neutral value (false, 0 or "") when
     * the service is unbound or the remote call fails, so updateScreen and onClick treat a missing
     * service as idle.
     */
    private boolean hasDeferredPaymentCall() {
        try {
            if(null != callService) {
                return callService.hasDeferredPaymentCall();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return false;
    }

    private boolean isDispatched() {
        try {
            if(null != callService) {
                return callService.isDispatched();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return false;
    }

    private boolean isCallInProgress() {
        try {
            if(null != callService) {
                return callService.isCallInProgress();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return false;
    }

    private boolean isTakeOn() {
        try {
            if(null != callService) {
                return callService.isTakeOn();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return false;
    }

    /**
     * A code of 0 is read as "no wait area set" by both updateScreen and the wait-area button in
     * onClick.
     */
    private int getWaitAreaCode() {
        try {
            if(null != callService) {
                return callService.getWaitAreaCode();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return 0;
    }

    private boolean isWaitAreaRegistered() {
        try {
            if(null != callService) {
                return callService.isWaitAreaRegistered();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return false;
    }

    private String getWaitAreaName() {
        try {
            if(null != callService) {
                return callService.getWaitAreaName();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return "";
    }

    private int getWaitNumber() {
        try {
            if(null != callService) {
                return callService.getWaitNumber();
            }
        } catch(RemoteException e) {
            Logger.log("MainActivity RemoteException[%s]", e.toString());
        }

        return 0;
    }

    //메인 액티비티 화면 표시
    private void bringTaskToFront() {
        Utils.bringTaskToFront(this, getTaskId());
    }

    //필요한 권한 체크 > UI 초기화.
    private void checkRequirements() {
        //전화 사용권한 체크.
        if(false == PermissionChecker.hasPhoneStatePermission(this)) {
            // None of these checks returns early, so several settings dialogs can be open at once,
            // and the screen still moves to the start state below.
            Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_PERMISSION, GalteVikDefine.ARG1_APPLICATION, "전화 사용권한을 켜주세요", "켜기", "취소");
        }

        //저장공간 사용권한 체크.
        if(false == PermissionChecker.hasStoragePermission(this)) {
            Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_PERMISSION, GalteVikDefine.ARG1_APPLICATION, "저장공간 사용권한을 켜주세요", "켜기", "취소");
        }

        //콜폰사용권한 체크.
        if(false == PermissionChecker.hasCallPermission(this)) {
            Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_PERMISSION, GalteVikDefine.ARG1_APPLICATION, "전화 사용권한을 켜주세요", "켜기", "취소");
        }

        //위치사용권한 사용권한 체크.
        if(false == PermissionChecker.hasLocationPermission(this)) {
            Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_PERMISSION, GalteVikDefine.ARG1_APPLICATION, "위치 사용권한을 켜주세요", "켜기", "취소");
        }

        //위치 서비스 체크.
        if(false == Utils.isGpsEnabled(this)) {
            // This dialog carries ARG1_LOCATION rather than ARG1_APPLICATION, so confirming it
            // opens the location settings instead of the app details page.
            Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_PERMISSION, GalteVikDefine.ARG1_LOCATION, "위치 서비스를 켜주세요", "켜기", "취소");
        }

        // Reached from showStartDialog after a successful registration while the service is not
        // running.
        uiState = UiState.eUIMain_CallStart;
        updateScreen();

        try {
            // The version code is sent as a decimal string. If the package info lookup fails, no
            // version check is requested.
            DriverApi.checkLatestVersion(getPackageName(), "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    private void checkPermissions() {
        // All six permissions must already be granted to skip the request. If any one is missing,
        // all six are requested together, and onRequestPermissionsResult continues the flow
        // whatever the user grants.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            //이미 권안이 허용된 상태면.
            Logger.log("checkPermission true");

            // The permission request and the terms screen both use request code 1. The two arrive
            // through different callbacks, so they do not clash.
            if (!CallPreferences.isStipulationAgreed(getApplicationContext())) {
                Intent intent = new Intent(MainActivity.this, StipulationActivity.class);
                startActivityForResult(intent, GalteVikDefine.ACTIVITY_REQUESTCODE_STIPULATION);
            } else {
                startMainFlow();
            }
        } else {
            Logger.log("checkPermission false");
            //아직 요청 받지 않은 권한 요청.
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}, GalteVikDefine.PERMISSION_REQUEST_CODE);
        }
    }

    //콜센터 전화 연결.
    private void dialCallCenter() {
        // Without CALL_PHONE this does nothing and shows nothing. With it, ACTION_CALL places the
        // call directly rather than opening the dialer.
        if(true == PermissionChecker.hasCallPermission(getApplicationContext())) {
            try {
                Intent intent;
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppConfig.getCallCenterNumber()));
                startActivity(intent);
            } catch(SecurityException e) {
                Logger.log("MainActivity SecurityException[%s]", e.toString());
            }
        }
    }

    private void endCall() {
        // Called by the end button and by a completed slide on callEndLayout. The message stays
        // empty only on the path that sends the request and returns.
        String message = "";

        // Ending operation is refused while a call is reserved or active, or while a passenger is
        // aboard. Only otherwise is endOperation requested; its result comes back as MSGWHAT_JSON
        // with arg1 7.
        if(true == isCallInProgress() || true == isDispatched()) {
            message = "배차중에는 퇴근상태로 전환이 불가능합니다.";
        } else if(true == isTakeOn()) {
            message = "승차중에는 퇴근상태로 전환이 불가능합니다.";
        } else {
            DriverApi.startOperationByCode(SelectionManager.getInstance().getSelected());
            return;
        }

        showToast(message);
    }

    //콜 UI 리셋.
    private void resetCallState() {
        // stopCallService unbinds, so this path needs a live binding. For the end result, the
        // business screen's binding provides it.
        stopCallService();
        uiState = UiState.eUIMain_CallStart;
        updateScreen();
    }

    //콜서비스에 메세지 전송.
    private void sendServiceMessage(int event, int arg1, int arg2) {
        // While unbound, the request is dropped without any feedback.
        if(null != callService) {
            try {
                Logger.log("sendMessageGalteVikService[%d,%d,%d]", event, arg1, arg2);
                callService.sendMessage(event, arg1, arg2);
            } catch(RemoteException e) {
                Logger.log("MainActivity RemoteException[%s]", e.toString());
            }
        }
    }

    //토스트 메세지 표시.
    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    //작업개시/종료 다이얼로그 표시.
    public void showStartDialog(int regInfoResult) {
        // Success starts operation. Any other value shows the end confirmation if the service is
        // running; otherwise a failed connection offers a retry and a failure a call to the call
        // center.
        if(GalteVikDefine.ARG2_JSON_SUCCESS == regInfoResult) {
            //개시하기
            if(true == Utils.isServiceRunning(this, GalteVikService.class.getName())) {
                // With the service already running, the permission and version checks are skipped,
                // and the screen goes straight to business once it is bound.
                Logger.log("isServiceRunning true");
                bindCallService();

                uiState = UiState.eUIMain_CallBusiness;
                updateScreen();
            } else {
                // Otherwise the checks run, and the start screen waits for the driver to press
                // start.
                checkRequirements();
            }
        } else {
            //종료하기
            String message = "";

            // While the service is running, any non-success result, including the forced one sent
            // after MSGWHAT_SERVICE 29, offers to end work.
            if(true == Utils.isServiceRunning(this, GalteVikService.class.getName())) {
                bindCallService();
                // Binds before asking, so the unbind in stopCallService, reached after confirming
                // (MSGWHAT_SERVICE/29), has a binding to release.
                Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_SERVICE, 29, "퇴근하시겠습니까?", "예", "아니요");
            } else {
                // With the service stopped, only the two failure codes below produce a dialog. Any
                // other result code shows nothing.
                if (GalteVikDefine.ARG2_JSON_FAIL_SERVER_CONNECT == regInfoResult) {
                    message = "죄송합니다. 잠시 후 시도해주세요";
                    Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_JSON, GalteVikDefine.ARG1_RUN_APPDRVREGINFO, message, "재시도", "취소");
                } else if (GalteVikDefine.ARG2_JSON_FAIL == regInfoResult) {
                    message = "서버에 등록이 안되어 있습니다.";
                    Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_JSON, GalteVikDefine.ARG1_RUN_CALL_GALTEVIK, message, "전화연결", "취소");
                }
            }
        }
    }

    public void showForceLoginDialog() {
        // The selected car number is placed inside the brackets, so an empty selection shows empty
        // brackets.
        String message = "현재 다른 기사분이 [" + SelectionManager.getInstance().getSelected() + "]택시를 운행 중 입니다.\n강제 로그인 하시겠습니까?";
        // Confirming sends MSGWHAT_JSON with arg1 6, which repeats the start request with "2".
        Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_JSON, 6, message, "강제 로그인", "취소");
    }

    public void showUpdateDialog() {
        String message = "최신 버전의 앱이 배포되었습니다.\n스토어로 이동하시겠습니까?";
        Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_UI, 42, message, "이동", "취소");
    }

    public void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    public void showNoUpdateMessage() {
        Toast toast = Toast.makeText(this, "업데이트할 내용이 없습니다.", Toast.LENGTH_SHORT);
        toast.show();
    }

    void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // acquire() has no timeout, so the screen stays bright until releaseWakeLock. onResume and
        // onPause pair the two calls, which limits this to the time the activity is visible.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Rideway");
        wakeLock.acquire();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the terms screen the resultCode is ignored and the stored agreement is read instead.
        // If the driver did not agree, the activity stays on the intro with nothing further
        // started.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GalteVikDefine.ACTIVITY_REQUESTCODE_STIPULATION) {
            //약관 동의 후.
            if (true == CallPreferences.isStipulationAgreed(getApplicationContext())) {
                startMainFlow();
            }
        } else if(requestCode == GalteVikDefine.ACTIVITY_REQUESTCODE_CARSELECT) {
            //차량 정보 변경 후.
            updateScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 1500 ms exits. For example, presses at t and t+1200 exit, because
        // 1200 < 1500. A second press at t+1600 shows the toast again and restarts the window from
        // that press.
        if(true == drawerLayout.isDrawerOpen(menuLayout)) {
            //메뉴가 열려있으면 메뉴 닫기.
            drawerLayout.closeDrawer(menuLayout);
        } else {
            //종료
            long currentTime = System.currentTimeMillis();
            long intervalTime = currentTime - lastBackPressTime;

            if (intervalTime < 1500) {
                uiState = UiState.eUIMain_CallStart;
                moveTaskToBack(true);
                finish();
                // Besides finishing, the whole process is ended here.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                Toast.makeText(this, "'뒤로' 버튼을 한번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flGalteVik:
            case R.id.flGalteVik2:
                Utils.showDialog(this, messageHandler, GalteVikDefine.MSGWHAT_JSON, GalteVikDefine.ARG1_RUN_CALL_GALTEVIK, "콜센터와 전화연결 하시겠습니까?", "전화연결", "취소");
                break;

            case R.id.btnMenu:
            case R.id.btnMenu2:
                if(false == drawerLayout.isDrawerOpen(menuLayout)) {
                    //메뉴가 닫혀있으면 열기.
                    drawerLayout.openDrawer(menuLayout);
                }
                break;

            case R.id.btnHistory:
            case R.id.btnHistory2:
                openCallHistory();
                break;
            case R.id.btnNotice:
            case R.id.btnNotice2:
                openCallNotice();
                break;

            case R.id.btnCallStart:
                // The start request carries the selected car number and "1". Its result comes back
                // to messageHandler under ARG1_RESULT_APPDRVSTARTOPER.
                DriverApi.startOperation(SelectionManager.getInstance().getSelected(), "1");
                break;

            case R.id.btnCallEnd:
                endCall();
                break;

            case R.id.btnTakeOn:
                // Nothing changes locally. The ride image and the button backgrounds change only
                // when a later updateScreen reads isTakeOn from the service.
                sendServiceMessage(GalteVikDefine.MSGWHAT_TAKEONOFF, GalteVikDefine.ARG1_TAKEON, GalteVikDefine.ARG2_UI);
                break;

            case R.id.btnTakeOff:
                sendServiceMessage(GalteVikDefine.MSGWHAT_TAKEONOFF, GalteVikDefine.ARG1_TAKEOFF, GalteVikDefine.ARG2_UI);
                break;

            case R.id.btnEnterWaitArea:
                // A queue request is sent only when a wait area is set (non-zero code) and the
                // driver is not already queued.
                if(0 != getWaitAreaCode() && false == isWaitAreaRegistered()) {
                    // A queue request needs a wait area set (non-zero code) and no existing
                    // registration. Otherwise the tap is ignored.
                    sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_REQ_ENTER_WAITAREA, 0);
                }
                break;

            case R.id.btnViewCallInfo:
                sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_RUN_CONFIRMATION_CALLINFO, 0);
                break;

            case R.id.btnViewDPCall:
                sendServiceMessage(GalteVikDefine.MSGWHAT_CALL, 31, 0);
                break;

            case R.id.btnCarSelect:
                openCarSelect();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is handed to DriverState and SelectionManager is initialized before any view
        // work, because updateScreen reads the selected car and driver details from them.
        super.onCreate(savedInstanceState);

        Logger.log("*********************************");
        Logger.log("     Rideway MainActivity Start");
        Logger.log("*********************************");

        setContentView(R.layout.activity_main);

        DriverState.getInstance().setMainHandler(messageHandler);
        SelectionManager.getInstance().initialize(getApplicationContext());

        enterWaitAreaFrame = findViewById(R.id.flEnterWaitArea);
        viewCallInfoFrame = findViewById(R.id.flViewCallInfo);
        carSelectFrame = findViewById(R.id.flCarSelect);
        viewDPCallFrame = findViewById(R.id.flViewDPCall);
        callBusinessLayout = findViewById(R.id.llCallBusiness);
        callStartLayout = findViewById(R.id.llCallStart);
        introLayout = findViewById(R.id.llIntro);
        menuLayout = findViewById(R.id.llMenu);
        callEndLayout = findViewById(R.id.llCallEnd);
        // This view's background must be an AnimationDrawable, or the cast just below throws.
        introAnimView = findViewById(R.id.ivIntroAnim);

        //이미지 설정.
        introAnimation = (AnimationDrawable)introAnimView.getBackground();
        takeOnOffImage = findViewById(R.id.ivTakeOnOff);
        menuImage = findViewById(R.id.ivMenu);
        takeOnButton = findViewById(R.id.btnTakeOn);
        takeOffButton = findViewById(R.id.btnTakeOff);

        callStateView = findViewById(R.id.tvCallState);
        callCenterNumberView = findViewById(R.id.tvGalteVikNumber);
        callCenterNumber2View = findViewById(R.id.tvGalteVikNumber2);
        serviceNameView = findViewById(R.id.tvGalteVikName);
        serviceName2View = findViewById(R.id.tvGalteVikName2);
        taxiKindView = findViewById(R.id.tvTaxiKind);
        taxiCompanyView = findViewById(R.id.tvTaxiCoNm);
        driverNameView = findViewById(R.id.tvDriverName);
        carNumberView = findViewById(R.id.tvCarNo);
        carKindView = findViewById(R.id.tvCarKind);
        brandView = findViewById(R.id.tvBrand);
        versionView = findViewById(R.id.tvVersion);

        enterWaitArea1View = findViewById(R.id.tvEnterWaitArea1);
        enterWaitArea2View = findViewById(R.id.tvEnterWaitArea2);

        // The fake-bold flag is OR'ed in so that the existing paint flags are kept.
        callStateView.setPaintFlags(callStateView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        // AppConfig gets the version name before versionView reads it. A null version name leaves
        // AppConfig's own value in place.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            if (null != versionName) {
                AppConfig.getInstance().initVersion(versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("NameNotFoundException[%s]", e.toString());
        }

        brandView.setText(AppConfig.getBrandName() + " 기사용 ");
        versionView.setText(AppConfig.getInstance().getVersion());

        menuList = (ListView) findViewById(R.id.lvMenu);
        drawerLayout = (DrawerLayout) findViewById(R.id.dlMain);

        // ArrayAdapter 생성.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.cn_list_item_1, menuTitles);

        // listview 에 어댑터 등록
        menuList.setAdapter(adapter);
        // Clicks go by list position to ItemClickListener, so positions must match menuTitles.
        menuList.setOnItemClickListener(new ItemClickListener());

        // 메뉴 영역의 클릭이 뒤로 전달되지 않도록 소비.
        menuLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

            }
        });

        // Slide-to-end gesture. Example with a 600 px parent and a 100 px handle, starting at raw
        // X 50: a move to 400 gives offset 350, and 350+100=450 < 600, so the handle sits at 350.
        // A move to 580 gives 530+100=630 > 600, so it is clamped to 500. Lifting there calls
        // endCall, then the handle snaps back to 0.
        callEndLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(slideWidth == 0) {
                    slideWidth = ((ViewGroup)view.getParent()).getWidth();
                }

                if(handleWidth == 0) {
                    handleWidth = view.getWidth();
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragging = true;
                        touchStartX = event.getRawX();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if(true == dragging) {
                            // getY is relative to the handle, so a finger more than 20 px above
                            // its top cancels the drag. Later moves and the lift are then
                            // swallowed without moving the handle.
                            if (event.getY() < -20) {
                                dragging = false;
                            } else if (event.getRawX() - touchStartX >= 0) {
                                // The handle is clamped so its right edge never passes the
                                // parent's width (x at most slideWidth - handleWidth).
                                view.setX((slideWidth < event.getRawX() - touchStartX + handleWidth) ? (slideWidth - handleWidth) : (event.getRawX() - touchStartX));
                                return true;
                            }
                        } else {
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if(true == dragging) {
                            // The raw offset plus the handle width must be strictly greater than
                            // the parent's width. A finger that only reaches the clamp point
                            // exactly does not end work.
                            if (slideWidth < event.getRawX() - touchStartX + handleWidth) {
                                endCall();
                            }
                        } else {
                            return true;
                        }
                        break;

                    // ACTION_CANCEL and other actions land here, which stops the drag and lets the
                    // handle snap back below.
                    default:
                        dragging = false;
                        break;
                }

                // Reached after a lift, a leftward move or a cancel, so an unfinished slide always
                // returns the handle to its start.
                view.setX(0);
                return true;
            }
        });

        SpannableString prefixText, callText;

        // The service name is built from two colored parts whose text and colors depend on the
        // brand check. Both name views get the same two spans.
        if(true == AppConfig.isChungjuBrand()) {
            prefixText = new SpannableString("별빛");
            prefixText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_7AC141)), 0, prefixText.length(), 0);
            callText = new SpannableString("택시");
            callText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F58220)), 0, callText.length(), 0);
        } else {
            prefixText = new SpannableString("하늘");
            prefixText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, prefixText.length(), 0);
            callText = new SpannableString("택시");
            callText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f58026)), 0, callText.length(), 0);
        }

        callCenterNumberView.setText(AppConfig.getCallCenterNumber());
        callCenterNumber2View.setText(AppConfig.getCallCenterNumber());
        serviceNameView.setText(prefixText);
        serviceName2View.setText(prefixText);
        // append adds the second span after the first, so each view shows both colored parts
        // together.
        serviceNameView.append(callText);
        serviceName2View.append(callText);

        // The intro backdrop is chosen by brand. The last branch falls back to the same drawable
        // as the first.
        if(true == AppConfig.isGalteVikBrand()) {
            introLayout.setBackgroundResource(R.drawable.in_bg);
        } else if(true == AppConfig.isHmBrand()) {
            introLayout.setBackgroundResource(R.drawable.in_bg_hmc);
        } else if(true == AppConfig.isCjBrand()) {
            introLayout.setBackgroundResource(R.drawable.in_bg_cj);
        } else if(true == AppConfig.isChungjuBrand()) {
            introLayout.setBackgroundResource(R.drawable.in_bg_ncj);
        } else {
            introLayout.setBackgroundResource(R.drawable.in_bg);
        }

        if(true == AppConfig.isChungjuBrand()) {
            menuImage.setImageResource(R.drawable.menu_ncj);
        } else {
            menuImage.setImageResource(R.drawable.menu_galtevik);
        }

        mainFlowStarted = false;

        // The intro is drawn before checkPermissions, which may call startMainFlow right away when
        // everything is already granted and agreed.
        uiState = UiState.eUIMain_Intro;
        updateScreen();

        checkPermissions();
    }

    @Override
    protected void onDestroy() {
        Logger.log("MainActivity onDestroy");

        // The service outlives this screen: its callback, its binding and the API's handler are
        // let go here, so that no later event reaches a destroyed screen.
        DriverState.getInstance().setMainHandler(null);
        if(null != callService) {
            try {
                callService.unregisterCallback(serviceCallback);
            } catch(RemoteException e) {
                Logger.log("MainActivity RemoteException[%s]", e.toString());
            }
            unbindCallService();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.log("MainActivity onPause");

        // The slide handle and drag state are reset so that a gesture cut off by a pause does not
        // leave the handle halfway across on return.
        callEndLayout.setX(0);
        dragging = false;

        super.onPause();
        
        releaseWakeLock();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An interrupted request delivers empty arrays, so 0 == 0 also passes this check. The flow
        // continues regardless of what was granted, and missing permissions are raised again later
        // as dialogs by checkRequirements.
        Logger.log("onRequestPermissionsResult[%d,%d,%d]", requestCode, permissions.length, grantResults.length);

        if (GalteVikDefine.PERMISSION_REQUEST_CODE == requestCode && permissions.length == grantResults.length) {
            //권한 다이얼로그 요청 결과.
            for (int i = 0; i < permissions.length; i++) {
                Logger.log("onRequestPermissionsResult[%d][%s]", grantResults[i], permissions[i]);
            }

            //약관 동의 여부.
            if (!CallPreferences.isStipulationAgreed(getApplicationContext())) {
                Intent intent = new Intent(MainActivity.this, StipulationActivity.class);
                startActivityForResult(intent, GalteVikDefine.ACTIVITY_REQUESTCODE_STIPULATION);
            } else {
                startMainFlow();
            }
        }

    }

    @Override
    protected void onResume() {
        Logger.log("MainActivity onResume");

        super.onResume();

        acquireWakeLock();
    }

    void	releaseWakeLock() {
        // The reference is cleared only after a held lock is released. A lock that is not held
        // stays referenced until acquireWakeLock replaces it.
        if(wakeLock != null) {
            if(wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    //콜 이력 표시.
    public void openCallHistory() {
        Logger.log("runCallHistoryActivity");

        Intent intent = new Intent(this, CallHistoryActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the screen forward instead of stacking a
        // new one. The other open methods do the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    //공지사항 표시.
    public void openCallNotice() {
        Logger.log("runCallNoticeActivity");

        Intent intent = new Intent(this, CallNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    //대기지역 표시
    public void openCallWaitArea() {
        Logger.log("runCallWaitAreaActivity");

        Intent intent = new Intent(this, CallWaitAreaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    //이용약관 전체 표시.
    public void openStipulationList() {
        Logger.log("runStipulationListActivity");

        Intent intent = new Intent(this, StipulationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    //시스템정보 표시.
    public void openCallSystemInfo() {
        Logger.log("runCallSystemInfoActivity");

        Intent intent = new Intent(this, CallSystemInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    //차량선택 표시.
    public void openCarSelect() {
        Logger.log("runCarSelectActivity");

        Intent intent = new Intent(this, CarSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Started for a result, so onActivityResult redraws the start screen with the newly
        // selected car.
        startActivityForResult(intent, GalteVikDefine.ACTIVITY_REQUESTCODE_CARSELECT);
    }

    //대기 다이얼로그 표시
    public void showWaitDialog() {
        // Repeated wait-start messages show a single dialog, and a wait-end message with no dialog
        // open does nothing.
        if(null == waitDialog) {
            waitDialog = new WaitingDialog(this);
            waitDialog.show();
        }
    }

    //대기 다이얼로그 종료
    public void dismissWaitDialog() {
        if(waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    //정상 작동환경 초기화.
    public void startMainFlow() {
        // The phone number is read and the registration is requested once per activity instance.
        if (false == mainFlowStarted) {
            mainFlowStarted = true;

            introAnimation.start();

            // Without phone-state permission, or when the device reports no number, the phone
            // number is not set, but the registration is still requested.
            if (true == PermissionChecker.hasPhoneStatePermission(getApplicationContext())) {
                TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                if(null != telManager) {
                    try {
                        // 폰번호 가져오기.
                        String phoneNumber = telManager.getLine1Number();

                        if(null != phoneNumber) {
                            // Normalizes a number to the domestic form, e.g. "+82-10-1234-5678" ->
                            // "+821012345678" -> "01012345678". A null number leaves the
                            // phone number unset.
                            phoneNumber = phoneNumber.replace("-", "");
                            phoneNumber = phoneNumber.replace("+82", "0");

                            AppConfig.getInstance().initTelNo(phoneNumber, "Activity");
                        }
                    } catch(SecurityException e) {
                        Logger.log("Call SecurityException[%s]", e.toString());
                    }
                }
            }

            //기사 정보 확인.
            DriverApi.requestRegInfoAsync();
        }
    }

    //화면정보 업데이트.
    public void updateScreen() {
        // Each redraw first hides the three screens and the three optional frames, so every branch
        // turns on only what applies. carSelectFrame is set only in the start branch.
        introLayout.setVisibility(View.GONE);
        callStartLayout.setVisibility(View.GONE);
        callBusinessLayout.setVisibility(View.GONE);
        enterWaitAreaFrame.setVisibility(View.GONE);
        viewCallInfoFrame.setVisibility(View.GONE);
        viewDPCallFrame.setVisibility(View.GONE);

        if (uiState == UiState.eUIMain_Intro) {
            introLayout.setVisibility(View.VISIBLE);
        } else if (uiState == UiState.eUIMain_CallStart) {
            // Car selection is offered only to corporate taxis. For other taxis it is hidden.
            if(true == DriverState.getInstance().isCorporateTaxi()) {
                carSelectFrame.setVisibility(View.VISIBLE);
            } else {
                carSelectFrame.setVisibility(View.GONE);
            }

            // The intro animation is started by startMainFlow and stopped here once the intro is
            // left.
            if (true == introAnimation.isRunning()) {
                introAnimation.stop();
            }

            callStartLayout.setVisibility(View.VISIBLE);
            taxiKindView.setText(DriverState.getInstance().getTaxiTypeName());
            taxiCompanyView.setText(DriverState.getInstance().getCoNm());
            driverNameView.setText(DriverState.getInstance().getDrvNm());
            // The car number comes from SelectionManager rather than DriverState, so a new
            // selection shows without a new registration lookup.
            carNumberView.setText(SelectionManager.getInstance().getSelected());
            carKindView.setText(DriverState.getInstance().getCarModel());
        } else if (uiState == UiState.eUIMain_CallBusiness) {
            if (true == introAnimation.isRunning()) {
                introAnimation.stop();
            }

            callBusinessLayout.setVisibility(View.VISIBLE);

            // A passenger aboard takes precedence over every other state. Within it, the call info
            // frame appears only while a call is dispatched.
            if (true == isTakeOn()) {
                takeOnOffImage.setBackgroundResource(R.drawable.car_ride_text);
                callStateView.setText("콜일시정지");

                takeOffButton.setBackgroundResource(R.drawable.btn_bottomoff_selector);
                takeOnButton.setBackgroundResource(R.drawable.btn_bottom_selector);

                // Within the aboard state, the call info frame appears only when a call is also
                // dispatched. Otherwise no extra frame is shown.
                if (false == isDispatched()) {
                    //승차중
                } else {
                    //배차중
                    viewCallInfoFrame.setVisibility(View.VISIBLE);
                }
            } else {
                //콜대기중
                takeOffButton.setBackgroundResource(R.drawable.btn_bottom_selector);
                takeOnButton.setBackgroundResource(R.drawable.btn_bottomoff_selector);

                // A call in progress is checked before a dispatched call, so a call still being
                // offered always shows the reservation image.
                if(true == isCallInProgress()) {
                    takeOnOffImage.setBackgroundResource(R.drawable.car_reserve_ing);
                    callStateView.setText("콜예약중");
                } else if(false == isDispatched()) {
                    takeOnOffImage.setBackgroundResource(R.drawable.car_empty_text);
                    callStateView.setText("콜대기중");

                    // A deferred-payment call hides the wait-area frame. Only without one is the
                    // wait area considered.
                    if(true == hasDeferredPaymentCall()) {
                        viewDPCallFrame.setVisibility(View.VISIBLE);
                    } else {
                        // Code 0 means no wait area, so the frame stays hidden.
                        if(0 == getWaitAreaCode()) {
                            //미설정
                        } else {
                            enterWaitAreaFrame.setVisibility(View.VISIBLE);

                            // Not yet queued shows the area name with the waiting count, for
                            // example name A with 3 gives "A (대기 3)". Once queued, the same number
                            // is shown as the driver's place in line, "A (순번 3)".
                            if (false == isWaitAreaRegistered()) {
                                enterWaitArea1View.setText("대기지역 순번요청");
                                enterWaitArea2View.setText(getWaitAreaName() + " (대기 " + getWaitNumber() + ")");
                            } else {
                                enterWaitArea1View.setText("대기지역");
                                enterWaitArea2View.setText(getWaitAreaName() + " (순번 " + getWaitNumber() + ")");
                            }
                        }
                    }
                } else {
                    //배차중.
                    viewCallInfoFrame.setVisibility(View.VISIBLE);
                    takeOnOffImage.setBackgroundResource(R.drawable.car_reserve_text);
                    callStateView.setText("콜예약중");
                }
            }
        }
    }

    /**
     * Positions 0 to 5 follow the order of menuTitles. Unknown positions do nothing.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    //공지사항
                    openCallNotice();
                    break;

                case 1:
                    //콜이력
                    openCallHistory();
                    break;

                case 2:
                    //대기지역
                    openCallWaitArea();
                    break;

                case 3:
                    //시스템정보
                    openCallSystemInfo();
                    break;

                case 4:
                    //서비스 이용약관
                    openStipulationList();
                    break;

                case 5:
                    //콜센터와 전화연결
                    dialCallCenter();
                    break;
            }
        }
    }
}
