/*
 * Runs the driver-facing screens against a scripted registration gateway. MainActivity and the car
 * and info screens are built with Robolectric, dialogs and toasts are read through shadows, and
 * gateway.requests and gateway.command show and steer what the server sees and answers. Most tests
 * start the gateway first; the unknown-phone test starts it only after the first attempt has
 * failed, so that it reaches the retry path. Changes that depend on the network are polled with
 * waitFor, and dialogSaying picks out a dialog by its content text.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.database.SelectionManager;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallSystemInfoActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CarSelectActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CarSelectRemoveActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.StipulationActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's jobs against the gateway stand-in: launch, registration outcomes, car choice, system info. */
public class GatewayJobsTest extends AppTest {
    /**
     * The six permissions the app requests, in the order it asks for them. The new int[6] used
     * below is six zeros, which equals PERMISSION_GRANTED for each of them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE};

    /**
     * Waits until the newest dialog is showing with the given text, ignores whether the wait timed
     * out, and then asserts, so a timeout fails with the actual text in the message.
     */
    private static Dialog dialogSaying(String text, long millis) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString()), millis);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(R.id.tvContent)).getText().toString());
        return d;
    }

    @Test
    public void launchAsksThePermissionsThenTheTermsThenRegisters() throws Exception {
        startGateway();
        // With all six permissions denied, launch stays on the intro and asks for exactly this
        // list.
        shadowOf(app).denyPermissions(PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llIntro).getVisibility());
        assertArrayEquals(PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Granting the permissions and replaying the result opens the terms screen for a result,
        // and no registration request has been sent yet.
        main.onRequestPermissionsResult(1, PERMISSIONS, new int[6]);
        ShadowActivity.IntentForResult terms = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(StipulationActivity.class.getName(), terms.intent.getComponent().getClassName());
        assertTrue(gateway.requests.isEmpty());

        // The agreement flag is set directly, so the OK result on its own leads to the
        // registration request for this phone.
        CallPreferences.setStipulationAgreed(app);
        shadowOf(main).receiveResult(terms.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> gateway.requests.contains("AppDrvRegInfo " + PHONE), 10000));
        assertTrue(waitFor(() -> main.findViewById(R.id.llCallStart).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void registeredPhoneReachesStartScreenWithDriverCompanyAndCar() throws Exception {
        startGateway();
        MainActivity main = launchToStartScreen();
        assertEquals("홍길동", ((TextView) main.findViewById(R.id.tvDriverName)).getText().toString());
        assertEquals("예시운수", ((TextView) main.findViewById(R.id.tvTaxiCoNm)).getText().toString());
        assertEquals("서울12가3456", ((TextView) main.findViewById(R.id.tvCarNo)).getText().toString());
    }

    @Test
    public void unknownPhoneOffersTheCallCentreAndNoAnswerOffersRetry() throws Exception {
        // The line number "+82-10-0000-0000" is sent as "01000000000": the country prefix becomes
        // 0 and the dashes are dropped.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setLine1Number("+82-10-0000-0000");
        CallPreferences.setStipulationAgreed(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The gateway is not running yet, so the first registration attempt ends in the retry
        // dialog.
        Dialog retry = dialogSaying("죄송합니다. 잠시 후 시도해주세요", 15000);

        startGateway();
        retry.findViewById(R.id.btnLeft).performClick();
        // Once the gateway runs, the retry reaches it and an unknown number gets the
        // not-registered dialog.
        Dialog notRegistered = dialogSaying("서버에 등록이 안되어 있습니다.", 10000);
        assertTrue(gateway.requests.contains("AppDrvRegInfo 01000000000"));
        notRegistered.findViewById(R.id.btnLeft).performClick();
        // The condition never holds, so this is a fixed 300 ms pause that lets the dial intent be
        // started.
        waitFor(() -> false, 300);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The left button dials the call centre with ACTION_CALL, and the intro stays up.
        assertEquals("tel:" + AppConfig.getCallCenterNumber(), dial.getData().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llIntro).getVisibility());
    }

    @Test
    public void carChoiceListsSearchesPicksAndRemoves() throws Exception {
        startGateway();
        MainActivity main = launchToStartScreen();
        assertEquals(View.VISIBLE, main.findViewById(R.id.flCarSelect).getVisibility());
        main.findViewById(R.id.btnCarSelect).performClick();
        CarSelectActivity select = Robolectric.buildActivity(CarSelectActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ListView saved = select.findViewById(R.id.lvCCarSelect);
        // One car is already saved before the search.
        assertEquals(1, saved.getAdapter().getCount());

        ((EditText) select.findViewById(R.id.etCSearch)).setText("34나5");
        ListView found = select.findViewById(R.id.lvCSearchCar);
        assertTrue(waitFor(() -> found.getAdapter() != null && select.findViewById(R.id.llCSearchCar).getVisibility() == View.VISIBLE, 10000));
        assertEquals("서울34나5678", ((CarItem) found.getAdapter().getItem(0)).getCarNo());
        // Picking a found car adds it to the saved list; picking saved row 1 then selects it and
        // finishes the screen.
        found.performItemClick(null, 0, 0);
        assertEquals(2, saved.getAdapter().getCount());
        saved.performItemClick(null, 1, 1);
        assertEquals("서울34나5678", SelectionManager.getInstance().getSelected());
        assertTrue(select.isFinishing());

        CarSelectRemoveActivity remove = Robolectric.buildActivity(CarSelectRemoveActivity.class).setup().get();
        // Select-all followed by remove clears every saved car, and loadItems rereads the store to
        // show the list is empty.
        remove.findViewById(R.id.cbCRAllRemove).performClick();
        remove.findViewById(R.id.btnCRRemove).performClick();
        SelectionManager.getInstance().loadItems();
        assertTrue(SelectionManager.getInstance().getItems().isEmpty());
    }

    @Test
    public void systemInfoShowsVersionPhoneAndCarAndChecksForUpdates() throws Exception {
        startGateway();
        CallPreferences.saveCarNo(app, "서울12가3456");
        CallSystemInfoActivity info = Robolectric.buildActivity(CallSystemInfoActivity.class).setup().get();
        ListView rows = info.findViewById(R.id.lvCSISystemInfo);
        // Rows 0 to 2 show the app version, the phone number and the saved car number.
        assertEquals("기사용 V1.2A SE", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvLSValue)).getText().toString());
        assertEquals(PHONE, ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvLSValue)).getText().toString());
        assertEquals("서울12가3456", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.tvLSValue)).getText().toString());

        // The gateway reports a version code and name: 12 and 1.2 give the no-update toast, while
        // 13 and 1.3 give the store dialog.
        gateway.command("version " + app.getPackageName() + " 12 1.2");
        info.findViewById(R.id.btnCSICheckUpdate).performClick();
        assertTrue(waitFor(() -> "업데이트할 내용이 없습니다.".equals(ShadowToast.getTextOfLatestToast()), 10000));

        gateway.command("version " + app.getPackageName() + " 13 1.3");
        info.findViewById(R.id.btnCSICheckUpdate).performClick();
        Dialog update = dialogSaying("최신 버전의 앱이 배포되었습니다.\n스토어로 이동하시겠습니까?", 10000);
        // The left button opens the app's store page with ACTION_VIEW.
        update.findViewById(R.id.btnLeft).performClick();
        waitFor(() -> false, 300);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getData().toString());
    }
}
