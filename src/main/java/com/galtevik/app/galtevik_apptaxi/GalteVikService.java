/*
 * Runs as a foreground Android service that keeps the driver app's call, boarding and wait-area
 * state alive and turns internal events into screens, voice prompts and notifications.
 * onStartCommand gives shared singletons (ThreadManager, CallManager, CarState, WaitArea,
 * RouteManager, VoiceManager, GpsHelper) this service as their context, replays the last saved
 * boarding state and then starts the thread manager. Events arrive as Message objects in
 * messageHandler, keyed by what, arg1 and arg2, and become activity launches, singleton updates or
 * callback fan-out. Bound clients use the AIDL stub to read singleton state and to fill the
 * callback slots that the send helpers use to push events back.
 */
package com.galtevik.app.galtevik_apptaxi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galtevik.app.galtevik_apptaxi.database.CallRecordManager;
import com.galtevik.app.galtevik_apptaxi.database.DatabaseHelper;
import com.galtevik.app.galtevik_apptaxi.permission.PermissionChecker;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallCancelPopupActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallConfirmationActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallNoticePopupActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallRequestActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.DeferredPaymentActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.ForcedLogoutPopupActivity;
import com.galtevik.app.galtevik_apptaxi.process_service.ThreadManager;
import com.galtevik.app.galtevik_apptaxi.process_service.location.GpsHelper;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CarState;
import com.galtevik.app.galtevik_apptaxi.process_service.call.WaitArea;
import com.galtevik.app.galtevik_apptaxi.process_service.receiver.PushMessageReceiver;
import com.galtevik.app.galtevik_apptaxi.process_service.route.RouteManager;
import com.galtevik.app.galtevik_apptaxi.process_service.packet.CallRequests;
import com.galtevik.app.galtevik_apptaxi.process_service.voice.VoiceManager;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class GalteVikService extends Service {
	/**
	 * Broadcast receiver for the push-message action; it is created and registered at most once
	 * per service instance in onStartCommand and unregistered in onDestroy, so null means not
	 * registered.
	 */
	private PushMessageReceiver pushReceiver = null;
	
	/**
	 * Created with no explicit Looper, so it binds to the thread that constructs the service,
	 * which is the main thread; every branch below, including the activity launches, therefore
	 * runs there. onStartCommand hands this handler to ThreadManager.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger.log("service handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);
			
			// Dispatch is by what first, then arg1; within MSGWHAT_CALL, arg2 carries a flag or
			// result whose meaning depends on arg1, and unmatched arg1 values fall through with no
			// action.
			if (GalteVikDefine.MSGWHAT_CALL == msg.what) { // 화면
				if (GalteVikDefine.ARG1_RECEIVE_NOTICE == msg.arg1) { // 콜요청 수신 notice
					runCallNoticePopupActivity();
					
				} else if (GalteVikDefine.ARG1_RUN_REQUEST_CALLINFO == msg.arg1) { // 콜요청 여부 확인 activity 실행(배차 중)
					runCallRequestActivity();
										
				} else if (GalteVikDefine.ARG1_CLOSE_REQUEST_CALLINFO == msg.arg1) { // 콜요청 여부 확인 activity 종료(배차 종료).
					closeCallRequestActivity();
					
				} else if (GalteVikDefine.ARG1_RUN_CONFIRMATION_CALLINFO == msg.arg1) { // 콜확인 activity 실행
					// arg2 equal to ARG2_RUN_FIRST opens the confirmation screen with first=true;
					// any other arg2 gives false, which is also what setForegroundActivity passes.
					runCallConfirmationActivity(GalteVikDefine.ARG2_RUN_FIRST == msg.arg2 ? true : false);
					
				} else if (GalteVikDefine.ARG1_CLOSE_CONFIRMATION_CALLINFO == msg.arg1) {  // 콜확인 activity 종료
					closeCallConfirmationActivity();
					
				} else if (GalteVikDefine.ARG1_REQ_CALL_ACCEPTANDCANCEL == msg.arg1) { // 콜발신 완료
					// On accept the main client is asked to come to the foreground before the
					// outcome goes to ThreadManager; any other arg2 is only forwarded.
					if (GalteVikDefine.ARG2_CALL_ACCEPT == msg.arg2) {
						sendToMainCallback(GalteVikDefine.MSGWHAT_UI, GalteVikDefine.ARG1_SETFOREGROUND, 0);
					}
					ThreadManager.getInstance().setCallRequest(msg.arg2);
					
				} else if (GalteVikDefine.ARG1_REQ_CALL_SUCCESSANDFAIL == msg.arg1) { // 콜수신 완료
					// The confirmation screen is closed before the result is stored, so its client
					// sees the close event first.
					closeCallConfirmationActivity();
					
					ThreadManager.getInstance().setCallResult(msg.arg2);
					
				} else if (13 == msg.arg1) { // 콜요청 수신 거부 (처리 없음)
					
				} else if (GalteVikDefine.ARG1_RECEIVE_WAITAREA == msg.arg1) { // 대기지역 변경 (처리 없음)
					
				} else if (GalteVikDefine.ARG1_REQ_ENTER_WAITAREA == msg.arg1) {
					ThreadManager.getInstance().setWaitAreaEntered();
					
				} else if (GalteVikDefine.ARG1_PUSHMESSAGE == msg.arg1) {
					// arg2 0 only records the push message and 1 shows it in the notice popup; any
					// other value does nothing.
					if (msg.arg2 == 0) {
						ThreadManager.getInstance().setPushMessage();
					} else if (1 == msg.arg2) {
						runPushMessagePopupActivity();
					}
					
				} else if (GalteVikDefine.ARG1_RUN_CALL == msg.arg1) { // 메시지 전화 걸기.
					// ACTION_CALL dials without asking the user and needs the call permission, so
					// nothing happens when it is not granted; the catch covers the permission
					// being lost between the check and startActivity.
					if (true == PermissionChecker.hasCallPermission(getApplicationContext())) {
						try {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CallManager.getInstance().getCallNumber()));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (SecurityException se) {
							Logger.log("Call SecurityException[%s]", se.toString());
						}
					}
					
				} else if (GalteVikDefine.ARG1_NOTIFICATIONBAR == msg.arg1) {
					// Rebuilds the ongoing notification, then either relaunches the app or reopens
					// the confirmation screen, as setForegroundActivity decides.
					updateForegroundNotification(true);
					setForegroundActivity();
					
				} else if (27 == msg.arg1) { // 콜 취소.
					runCallCancelPopupActivity();
					
				} else if (28 == msg.arg1) { // 강제 로그아웃.
					showForcedLogout();
										
				} else if (31 == msg.arg1) { // 후불정산 전달.
					runDeferredPaymentActivity(0);
					
				} else if (32 == msg.arg1) { // 후불정산 되돌림.
					// Passes 0 and arg2 to submitFare, then asks only the main client to redraw,
					// with arg1 and arg2 both 0; the request and confirmation clients are not
					// told.
					CallManager.getInstance().submitFare(0, msg.arg2);
					
					sendToMainCallback(GalteVikDefine.MSGWHAT_UI, 0, 0);
				}
				
			} else if (GalteVikDefine.MSGWHAT_TAKEONOFF == msg.what) {  // 상태
				// arg1 is the boarding state and arg2 the result code passed into
				// handleStateChange.
				handleStateChange(msg.arg1, msg.arg2);
				
			} else if (GalteVikDefine.MSGWHAT_UI == msg.what) { // client callback
				// UI refreshes go to the main, request and confirmation callbacks in that order;
				// each helper skips an empty slot, so a missing client does not stop the others.
				sendToMainCallback(msg.what, msg.arg1, msg.arg2);
				sendToCrCallback(msg.what, msg.arg1, msg.arg2);
				sendToCcCallback(msg.what, msg.arg1, msg.arg2);
			}
		}
	};
	
	/**
	 * Callback slots, one per client screen, each holding at most one callback; they start as null
	 * and are filled and cleared only through the binder's register and unregister methods.
	 */
	private IGalteVikServiceCallback mainCallback = null;
	private IGalteVikServiceCallback crCallback = null;
	private IGalteVikServiceCallback ccCallback = null;
	private IGalteVikServiceCallback gtCallback = null;
	private IGalteVikServiceCallback ccpCallback = null;
	private IGalteVikServiceCallback dpCallback = null;
	
	/**
	 * Returns true only when a main callback is registered and onEvent returned without a
	 * RemoteException; a dead client is logged and reported as false, not thrown. The CR and CC
	 * helpers below follow the same rule for their own slots.
	 */
	private boolean sendToMainCallback(int what, int arg1, int arg2) {
		boolean bResult = false;
		try {
			if (mainCallback != null) {
				mainCallback.onEvent(what, arg1, arg2);
				Logger.log("GalteVikService sendMessageCallbackMain[%d,%d,%d]", what, arg1, arg2);
				
				bResult = true;
			}
		} catch (RemoteException re) {
			Logger.log("GalteVikService RemoteException[%s]", re.toString());
		}
		
		return bResult;
	}
	
	private boolean sendToCrCallback(int what, int arg1, int arg2) {
		boolean bResult = false;
		try {
			if (crCallback != null) {
				crCallback.onEvent(what, arg1, arg2);
				Logger.log("GalteVikService sendMessageCallbackCR[%d,%d,%d]", what, arg1, arg2);
				
				bResult = true;
			}
		} catch (RemoteException re) {
			Logger.log("GalteVikService RemoteException[%s]", re.toString());
		}
		
		return bResult;
	}
	
	private boolean sendToCcCallback(int what, int arg1, int arg2) {
		boolean bResult = false;
		try {
			if (ccCallback != null) {
				ccCallback.onEvent(what, arg1, arg2);
				Logger.log("GalteVikService sendMessageCallbackCC[%d,%d,%d]", what, arg1, arg2);
				
				bResult = true;
			}
		} catch (RemoteException re) {
			Logger.log("GalteVikService RemoteException[%s]", re.toString());
		}
		
		return bResult;
	}
	
	/**
	 * Reports whether the main client says it is active; an empty slot and a RemoteException both
	 * count as inactive, which makes setForegroundActivity fall back to relaunching the app.
	 */
	private boolean queryMainCallback() {
		boolean bResult = false;
		try {
			if (mainCallback != null) {
				bResult = mainCallback.isActive();
			}
		} catch (RemoteException re) {
			Logger.log("GalteVikService RemoteException[%s]", re.toString());
		}
		
		return bResult;
	}
	
	/**
	 * While CallManager holds a call id, both the popup and the main-client notice are skipped;
	 * otherwise the main client gets event MSGWHAT_SERVICE with arg1 28 before the popup opens.
	 */
	public void showForcedLogout() {
		if (true == CallManager.getInstance().hasCallId()) {
			// 강제로그아웃팝업 생략.
		} else {
			sendToMainCallback(GalteVikDefine.MSGWHAT_SERVICE, 28, 0);
			runForcedLogoutPopupActivity();
		}
	}
	
	/**
	 * Speaks the fare-entry prompt before opening the screen; charge travels as the "charge" extra
	 * and every shown caller passes 0. NEW_TASK is needed to start an activity from a service, and
	 * SINGLE_TOP reuses an instance already on top.
	 */
	public void runDeferredPaymentActivity(int charge) {
		VoiceManager.getInstance().speak("후불정산 업무콜 요금을 입력해주십시오");
		
		Logger.log("runDeferredPaymentActivity");
		Intent intent = new Intent(this, DeferredPaymentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("charge", charge); // 후불용.
		startActivity(intent);
	}
	
	/**
	 * Only the two boarding states are handled; for any other state value neither branch runs, but
	 * the notification is still refreshed at the end.
	 */
	public void handleStateChange(int state, int result) {
		//state : 승차 상태에 대해서 1=하차, 2=승차
		//result : 승차 상태에 대한 결과
		if (GalteVikDefine.ARG1_TAKEOFF == state) { // 하차
			// The call steps run only when setTakeOn reports true; completeCall runs before
			// isCallInProgress is read, so the deferred-payment screen depends on the state after
			// completion and also on the car being in service.
			if (true == CarState.getInstance().setTakeOn(false)) {
				if (true == CallManager.getInstance().isDispatched()) {  // 콜검증
					CallManager.getInstance().completeCall();
					
					if (true == CallManager.getInstance().isCallInProgress()) {
						if (true == CarState.getInstance().isServing()) {
							runDeferredPaymentActivity(0);
						}
					}
				}
			}
			
			// The screen refresh is posted through ThreadManager in every drop-off case, whether
			// or not setTakeOn reported true.
			ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);  // 화면업데이트.
		} else if (GalteVikDefine.ARG1_TAKEON == state) { // 승차
			
			
			// On boarding with a dispatched call, the call is started and a result of 1 is stored
			// before route guidance begins.
			if (true == CarState.getInstance().setTakeOn(true)) {
				if (true == CallManager.getInstance().isDispatched()) {  // 콜검증
					CallManager.getInstance().startCall();
					
					ThreadManager.getInstance().setCallResult(1);
										
					int nArriveLongitude = CallManager.getInstance().getArriveLongitude();
					int nArriveLatitude = CallManager.getInstance().getArriveLatitude();
					// Guidance starts only when neither arrive coordinate is 0 or 8888888; for
					// example, a call with arrive longitude 0 is started but opens no route.
					if (0 != nArriveLongitude && 0 != nArriveLatitude) {
						if (8888888 != nArriveLongitude && 8888888 != nArriveLatitude) {
							RouteManager.getInstance().setDestName(CallManager.getInstance().getArriveName());
							RouteManager.getInstance().roadGuide(nArriveLongitude, nArriveLatitude);
						}
					}
				}
				
			} else {
				// When setTakeOn(true) does not report true, the pending call is cancelled through
				// ThreadManager instead.
				ThreadManager.getInstance().cancelCall();
			}
			
			// The wait-area state is reset on every boarding event, whatever setTakeOn returned.
			WaitArea.getInstance().reset();
			
			ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);
		}
		
		updateForegroundNotification(true);
	}
	
	/**
	 * Launches the package's launcher activity in a new task, which a service context requires;
	 * setForegroundActivity passes this app's own package name.
	 */
	public void startPackage(String name) {
		Logger.log("startPackage[%s]", name);
		
		Intent intent = this.getPackageManager().getLaunchIntentForPackage(name);// <- Intent
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * true posts notification id 1 and makes the service foreground with it; false cancels all
	 * notifications this app has posted. Nothing happens if the notification manager is
	 * unavailable.
	 */
	void updateForegroundNotification(boolean bStatus) {
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		
		if (true == bStatus) {
			// Tapping the notification broadcasts the same action pushReceiver is registered for,
			// with kind set to STRING_KIND_NOTIFICATIONBAR; FLAG_UPDATE_CURRENT replaces the
			// extras of an existing pending intent with request code 0 instead of creating a
			// second one.
			Intent intent = new Intent(GalteVikDefine.STRING_PUSHMESSAGE);
			intent.putExtra("msg", "Test");
			intent.putExtra("title", "Notification");
			intent.putExtra("kind", GalteVikDefine.STRING_KIND_NOTIFICATIONBAR);
			
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			int resId = R.drawable.taxi;
			String message = "콜 대기중입니다.";
			// Icon and text follow the boarding flag in CarState: the plain taxi icon and waiting
			// text when nobody is aboard, the second icon and riding text otherwise.
			if (true == CarState.getInstance().isTakeOn()) {
				resId = R.drawable.taxi2;
				message  = "고객이 탑승하여 이동중입니다.";
			}
			
			String title = AppConfig.getBrandName();
			
			NotificationCompat.Builder builder;
			
			// From API level O a notification needs a channel; channel "1" is created on every
			// call, and recreating an existing channel only updates its name and description. Low
			// importance with lights, vibration and sound off keeps the repeated updates quiet.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel("1", title + " 실행중 알림", NotificationManager.IMPORTANCE_LOW);		
				channel.setDescription(title + " 실행중을 알리는 알림입니다.");
				channel.enableLights(false);
				channel.enableVibration(false);
				channel.setSound(null, null);
				nm.createNotificationChannel(channel);
				builder = new NotificationCompat.Builder(this, channel.getId());
				
			} else {
				builder = new NotificationCompat.Builder(this);
			}
			
			// setOngoing keeps the entry from being swiped away while the service runs.
			builder.setSmallIcon(resId)
			.setContentTitle(title + " 실행중..")
			.setAutoCancel(true)
			.setContentText(message)
			.setContentIntent(pendingIntent)
			.setOngoing(true);
			
			Notification notification = builder.build();
			nm.notify(1, notification);
			// notify and startForeground share id 1, so each update replaces the same entry
			// instead of adding one.
			startForeground(1, notification);
		} else {
			nm.cancelAll();
		}
	}
	
	public void setForegroundActivity() {
		Logger.log("setForegroundActivity");
		
		// The app is relaunched when the main client is not active or no call is dispatched; the
		// confirmation screen reopens, with first=false, only when both conditions hold.
		if ((false == queryMainCallback()) || (false == CallManager.getInstance().isDispatched())) {
			String pkgName = getPackageName();
			startPackage(pkgName);
		} else {
			runCallConfirmationActivity(false);
		}
	}
	
	/**
	 * Copies the current call's type name, place names, and start and arrive coordinates from
	 * CallManager into extras, so the screen shows a snapshot taken at launch.
	 */
	public void runCallConfirmationActivity(boolean isFirst) {
		Logger.log("runCallConfirmationActivity");
		Intent intent = new Intent(this, CallConfirmationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("title", CallManager.getInstance().getCallTypeName());
		intent.putExtra("startName", CallManager.getInstance().getStartName());
		intent.putExtra("arriveName", CallManager.getInstance().getArriveName());
		intent.putExtra("startLongitude", CallManager.getInstance().getStartLongitude());
		intent.putExtra("startLatitude", CallManager.getInstance().getStartLatitude());
		intent.putExtra("arriveLongitude", CallManager.getInstance().getArriveLongitude());
		intent.putExtra("arriveLatitude", CallManager.getInstance().getArriveLatitude());
		intent.putExtra("first", isFirst);
		startActivity(intent);
	}
	
	public void runForcedLogoutPopupActivity() {
		Logger.log("runForcedLogoutPopupActivity");
		Intent intent = new Intent(this, ForcedLogoutPopupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The message is built around the car number held by CallManager, which onStartCommand
		// sets from preferences.
		intent.putExtra("text", CallManager.getInstance().getCarNo() + " 택시로 다른 기사분이 로그인 하셨습니다.\n로그아웃 되셨습니다.");
		startActivity(intent);
	}
	
	public void runCallCancelPopupActivity() {
		Logger.log("runCallCancelPopupActivity");
		Intent intent = new Intent(this, CallCancelPopupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("callCancelMsg", CallManager.getInstance().getCallCancelMessage());
		startActivity(intent);
	}
	
	public void runCallNoticePopupActivity() {
		// The popup opens only when Utils.isWithinDateTime accepts the SMS date with the window
		// argument -24*60, that is -1440; otherwise the notice is dropped without any message.
		if (true == Utils.isWithinDateTime(CallManager.getInstance().getSmsDate(), -24*60)) {
			Logger.log("runCallNoticePopupActivity");
			Intent intent = new Intent(this, CallNoticePopupActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("smsDate", CallManager.getInstance().getSmsDate());
			intent.putExtra("smsText", CallManager.getInstance().getSmsText());
			startActivity(intent);
		}
	}
	
	/**
	 * Reuses the notice popup, filling its smsDate and smsText extras with the push message time
	 * and text.
	 */
	public void runPushMessagePopupActivity() {
		Logger.log("runPushMessagePopupActivity");
		Intent intent = new Intent(this, CallNoticePopupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("smsDate", CallManager.getInstance().getPushMessageTime());
		intent.putExtra("smsText", CallManager.getInstance().getPushMessage());
		startActivity(intent);
	}
	
	public void runCallRequestActivity() {
		Logger.log("runCallRequestActivity");
		Intent intent = new Intent(this, CallRequestActivity.class);
		// MULTIPLE_TASK together with NEW_TASK starts a fresh instance in a new task on each
		// request instead of reusing one; the screen is later closed through the CR callback, not
		// by this service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("title", CallManager.getInstance().getCallTypeName());
		intent.putExtra("startName", CallManager.getInstance().getStartName());
		intent.putExtra("arriveName", CallManager.getInstance().getArriveName());
		intent.putExtra("memo", CallManager.getInstance().getMemo());
		intent.putExtra("additionalFee", CallManager.getInstance().getAdditionalFee());
		startActivity(intent);
	}
	
	/**
	 * Closing is only an event sent to the CR callback; with no callback registered, nothing
	 * closes. The confirmation close below works the same way through the CC slot.
	 */
	public void closeCallRequestActivity() {
		Logger.log("closeCallRequestActivity");
		sendToCrCallback(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_CLOSE_REQUEST_CALLINFO, 0);
	}
	
	public void closeCallConfirmationActivity() {
		Logger.log("closeCallConfirmationActivity");
		sendToCcCallback(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_CLOSE_CONFIRMATION_CALLINFO, 0);
	}
	
	//
	// AIDL 관련
	//
	
	private final GalteVikService2.Stub binder = new GalteVikService2.Stub() {
		// Calls from other processes arrive on binder threads, not on the main thread; these
		// getters read the WaitArea singleton directly.
		@Override
		public int getWaitAreaCode() throws RemoteException {
			return WaitArea.getInstance().getCode();
		}

		@Override
		public int getAreaCount() throws RemoteException {
			return WaitArea.getInstance().getCount();
		}

		@Override
		public String getWaitAreaName() throws RemoteException {
			return WaitArea.getInstance().getWaitAreaName();
		}

		@Override
		public int getWaitNumber() throws RemoteException {
			return WaitArea.getInstance().getWaitNumber();
		}

		@Override
		public boolean isWaitAreaRegistered() throws RemoteException {
			return WaitArea.getInstance().isRegistered();
		}

		@Override
		public void sendMessage(int type, int arg1, int arg2) throws RemoteException { // 화면업데이트.
			Logger.log("GalteVikService sendMessage[%d,%d,%d]", type, arg1, arg2);
			// Forwards to ThreadManager rather than to messageHandler, so a client's request takes
			// the same path as internally generated events.
			ThreadManager.getInstance().sendMessage(type, arg1, arg2);
		}

		@Override
		public int getAreaLongitude(int index) throws RemoteException {
			// index is passed straight through to WaitArea, which handles any range checking.
			return WaitArea.getInstance().getAreaLongitude(index);
		}

		@Override
		public int getAreaLatitude(int index) throws RemoteException {
			return WaitArea.getInstance().getAreaLatitude(index);
		}

		@Override
		public String getAreaName(int index) throws RemoteException {
			return WaitArea.getInstance().getAreaName(index);
		}
		
		@Override
		public boolean isTakeOn() throws RemoteException {
			return CarState.getInstance().isTakeOn();
		}
		
		@Override
		public boolean hasDeferredPaymentCall() throws RemoteException {
			return CallManager.getInstance().hasDeferredPaymentCall();
		}

		@Override
		public boolean isCallInProgress() throws RemoteException {
			return CallManager.getInstance().isCallInProgress();
		}

		@Override
		public boolean isDispatched() throws RemoteException {
			return CallManager.getInstance().isDispatched();
		}
		
		@Override
		public void registerCallback(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService registerCallbackMain");
			// A null callback is ignored; registering again replaces the previous main callback,
			// since the slot holds only one.
			if (null != callback) {
				mainCallback = callback;
			}
		}

		@Override
		public void unregisterCallback(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService unregisterCallbackMain");
			// Any non-null argument clears the slot, even a callback other than the one
			// registered. The CR, CC, GT, CCP and DP pairs below follow the same rules for their
			// own slots.
			if (null != callback) {
				mainCallback = null;
			}
		}

		@Override
		public void registerCallbackCR(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService registerCallbackCR");
			if (null != callback) {
				crCallback = callback;
			}
		}

		@Override
		public void unregisterCallbackCR(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService unregisterCallbackCR");
			if (null != callback) {
				crCallback = null;
			}
		}

		@Override
		public void registerCallbackCC(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService registerCallbackCC");
			if (null != callback) {
				ccCallback = callback;
			}
		}

		@Override
		public void unregisterCallbackCC(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService unregisterCallbackCC");
			if (null != callback) {
				ccCallback = null;
			}
		}

		@Override
		public void registerCallbackGT(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService registerCallbackGT");
			if (null != callback) {
				gtCallback = callback;
			}
		}

		@Override
		public void unregisterCallbackGT(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService unregisterCallbackGT");
			if (null != callback) {
				gtCallback = null;
			}
		}

		@Override
		public void registerCallbackCCP(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService registerCallbackCCP");
			if (null != callback) {
				ccpCallback = callback;
			}
		}

		@Override
		public void unregisterCallbackCCP(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService unregisterCallbackCCP");
			if (null != callback) {
				ccpCallback = null;
			}
		}

		@Override
		public void registerCallbackDP(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService registerCallbackDP");
			if (null != callback) {
				dpCallback = callback;
			}
		}

		@Override
		public void unregisterCallbackDP(IGalteVikServiceCallback callback) throws RemoteException {
			Logger.log("GalteVikService unregisterCallbackDP");
			if (null != callback) {
				dpCallback = null;
			}		
		}

		@Override
		public void pointView(String name, int longitude, int latitude) throws RemoteException {
			// The destination name is set before the view call so RouteManager already has it when
			// it acts; roadGuide below keeps the same order.
			RouteManager.getInstance().setDestName(name);
			RouteManager.getInstance().pointView(longitude, latitude);
		}

		@Override
		public void roadGuide(String name, int longitude, int latitude) throws RemoteException {
			RouteManager.getInstance().setDestName(name);
			RouteManager.getInstance().roadGuide(longitude, latitude);
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding succeeds only when the intent's action is the fully qualified class name of the
		// AIDL interface; any other action gets null, so the client receives no binder.
		if (GalteVikService2.class.getName().equals(intent.getAction())) {
			Logger.log("GalteVikService onBind()[%s]", intent.getAction());
			return binder;
		}
		Logger.log("GalteVikService onBind()");
		return null;
	}
	
	@Override
	public void onCreate() {
		Logger.log("GalteVikService onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.log("GalteVikService onDestroy()");
		
		// Unregistering and nulling pushReceiver pairs with the null guard in onStartCommand, so a
		// later start registers a fresh receiver.
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
			pushReceiver = null;
		}
		
		// Background threads, speech, route and location updates are stopped before the
		// notification is removed and before super.onDestroy.
		ThreadManager.getInstance().stop();
		VoiceManager.getInstance().shutdown();
		RouteManager.getInstance().clearRoute();
		GpsHelper.getInstance().stopLocationUpdates();
		
		updateForegroundNotification(false);
		
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("*********************************");
		Logger.log("GalteVikService onStartCommand()");
		Logger.log("*********************************");
		
		try {
			// Reads this package's versionName; a null name leaves the stored version untouched.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			if (version != null) {
				AppConfig.getInstance().initVersion(version);
			}
		} catch (PackageManager.NameNotFoundException nnfe) {
			Logger.log("NameNotFoundException[%s]", nnfe.toString());
		}
		
		// The phone number is read only with phone-state permission; dashes are removed and the
		// +82 prefix becomes 0, so "+82-10-..." ends up as "010..." before being stored with the
		// tag "Service". A null number or a SecurityException leaves it unset.
		if (true == PermissionChecker.hasPhoneStatePermission(getApplicationContext())) {
			TelephonyManager tMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			if (tMgr != null) {
				try {
					String number = tMgr.getLine1Number();
					if (number != null) {
						number = number.replace("-", "");
						number = number.replace("+82", "0");
						
						AppConfig.getInstance().initTelNo(number, "Service");
					}
				} catch (SecurityException se) {
					Logger.log("Call SecurityException[%s]", se.toString());
				}
			}
		}
		
		//
		// Thread / CallManager
		//
		
		ThreadManager.getInstance().setHandler(messageHandler);
		
		// onStartCommand can run many times for one service instance, so the database is opened
		// only when it is not already open.
		if (!DatabaseHelper.getInstance().isOpened()) {
			DatabaseHelper.getInstance().open(this);
		}
		
		// The shared singletons receive this service as their context before call info is loaded
		// and before the thread manager starts.
		VoiceManager.getInstance().init(this);
		GpsHelper.getInstance().startLocationUpdates(this);
		
		CallManager.getInstance().setContext(this);
		RouteManager.getInstance().setContext(this);
		
		CallRecordManager.getInstance().init(getApplicationContext());
		
		// Firebase is initialized before the topic subscription and token lookup; the token is
		// only logged.
		FirebaseApp.initializeApp(this);
		
		//
		// Messaging
		//
		
		FirebaseMessaging.getInstance().subscribeToTopic("news");
		Logger.log("GalteVikService onTokenRefresh[%s]", FirebaseInstanceId.getInstance().getToken());
		
		// The car number is reloaded from preferences on every start, so the forced-logout text
		// has it available.
		CallManager.getInstance().setCarNo(CallPreferences.getCarNo(this));
		Logger.log("GalteVikService CarNo[%s]", CallManager.getInstance().getCarNo());
		
		// The null guard keeps repeated starts from registering a second receiver.
		if (pushReceiver == null) {
			pushReceiver = new PushMessageReceiver();
			IntentFilter filter = new IntentFilter(GalteVikDefine.STRING_PUSHMESSAGE);
			registerReceiver(pushReceiver, filter);
		}
		
		//
		// EMP / STATE
		//
		
		if (true == CallPreferences.isTakeOnAvailable(this)) {
			// The saved preference decides which state is replayed: setPrevTakeOn records it, then
			// handleStateChange runs with ARG2_INIT as the result, which also posts a screen
			// refresh and rebuilds the notification.
			CarState.getInstance().setPrevTakeOn(true);
			handleStateChange(GalteVikDefine.ARG1_TAKEON, GalteVikDefine.ARG2_INIT);
		} else {
			CarState.getInstance().setPrevTakeOn(false);
			handleStateChange(GalteVikDefine.ARG1_TAKEOFF, GalteVikDefine.ARG2_INIT);
		}
		
		
		// Stored call info is loaded after the state is replayed and before ThreadManager.start.
		CallManager.getInstance().loadCallInfo();
		
		CallRequests.logCallStatus();
		
		// The thread manager starts only after its handler, the database and the singletons'
		// contexts are in place.
		ThreadManager.getInstance().start(this);
		
		// The foreground notification is posted again at the end so it reflects the loaded state.
		updateForegroundNotification(true);
		
		ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);
		
		// Returns Service's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}
}
