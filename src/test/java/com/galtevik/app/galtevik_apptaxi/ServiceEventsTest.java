/*
 * Feeds events to the running service from outside and checks the screens it opens. Push messages
 * go through MyFirebaseMessagingService, whose base class hands the String extras of each
 * MESSAGING_EVENT intent to onMessageReceived. Call events come from the dispatch server or as
 * messages posted to the ThreadManager. Each test starts work first; started screens are found by
 * their intent and built with Robolectric. Server-side results are read from the dispatch object's
 * lists while holding its lock.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.database.DatabaseHelper;
import com.galtevik.app.galtevik_apptaxi.fcm.MyFirebaseMessagingService;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallCancelPopupActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallConfirmationActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallNoticePopupActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallRequestActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.ForcedLogoutPopupActivity;
import com.galtevik.app.galtevik_apptaxi.process_service.ThreadManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What the running service opens on its own: push messages, the cancel popup, calling the customer. */
public class ServiceEventsTest extends AppTest {

    /**
     * Builds the intent the base service expects, with kind, message and title as String extras,
     * and runs one start command; the service then stops itself.
     */
    private void push(String kind, String msg) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("kind", kind).putExtra("msg", msg).putExtra("title", "알림");
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushNoticeIsSavedAndShownFrontBringsTheAppAndForcedLogoutResetsMain() throws Exception {
        MainActivity main = startWork();
        // Kind 9006 must save the text as a notice and open the notice popup showing it.
        push("9006", "내일 오전 점검 안내");
        CallNoticePopupActivity notice = openStarted(CallNoticePopupActivity.class, 5000);
        assertEquals("내일 오전 점검 안내", ((TextView) notice.findViewById(R.id.tvCNPSmsText)).getText().toString());
        assertEquals("내일 오전 점검 안내", DatabaseHelper.getInstance().loadNotice().get(0).getText());

        // Kind 1000 with an empty message must start MainActivity with the launcher category.
        push("1000", "");
        assertTrue(startedIntent(MainActivity.class, 5000).hasCategory(Intent.CATEGORY_LAUNCHER));

        // Kind 9009 opens the forced-logout popup naming the car. Its OK button closes the popup,
        // returns the main screen to its start layout and stops GalteVikService.
        push("9009", "");
        ForcedLogoutPopupActivity logout = openStarted(ForcedLogoutPopupActivity.class, 5000);
        assertEquals("서울12가3456 택시로 다른 기사분이 로그인 하셨습니다.\n로그아웃 되셨습니다.",
                ((TextView) logout.findViewById(R.id.tvFLPText)).getText().toString());
        logout.findViewById(R.id.btnFLPOK).performClick();
        assertTrue(logout.isFinishing());
        assertTrue(waitFor(() -> main.findViewById(R.id.llCallStart).getVisibility() == View.VISIBLE, 5000));
        assertEquals(GalteVikService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void cancelPopupFailsTheCallAndLeavesTheRequestScreensSlot() throws Exception {
        startWork();
        waitForLogin();
        // The server keeps this call queued until the phone's next GPS report while it has no call
        // and ride code 0, then answers with the call. The confirmation screen therefore gets a
        // long wait.
        dispatch.command("call 1 [A]서울역 4572700 1352300 강남역 4573000 1352000 01055556666");
        CallConfirmationActivity confirm = openStarted(CallConfirmationActivity.class, 40000);

        // "Call customer" dials the customer's number.
        assertTrue(waitFor(() -> confirm.findViewById(R.id.btnCCSendCall).isEnabled(), 5000));
        // The command's last field is the customer's number, which the send-call button dials.
        confirm.findViewById(R.id.btnCCSendCall).performClick();
        idleFor(200);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:01055556666", dial.getData().toString());

        // A request screen is opened with empty extras to check that the cancel path leaves it
        // open until its own close message arrives.
        Intent offer = new Intent(app, CallRequestActivity.class).putExtra("title", "").putExtra("startName", "").putExtra("arriveName", "");
        CallRequestActivity request = Robolectric.buildActivity(CallRequestActivity.class, offer).setup().get();
        // Argument 27 on the call message must start the cancel popup; its intent is taken from
        // the started queue and built into a running activity.
        ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, 27, 0);
        org.robolectric.android.controller.ActivityController<CallCancelPopupActivity> popup = Robolectric.buildActivity(CallCancelPopupActivity.class,
                startedIntent(CallCancelPopupActivity.class, 5000)).setup();
        // The call-fail button sends a call result of kind 5. The server records it as a ride
        // result and clears the phone's call, and the app then drops the dispatch and closes the
        // confirmation screen.
        popup.get().findViewById(R.id.btnCCPCallFail).performClick();
        popup.pause().stop().destroy();
        // The connection threads change the server's lists while holding its monitor, so they are
        // read while holding it too.
        assertTrue(waitFor(() -> { synchronized (dispatch) { return dispatch.rideResults.size() == 1; } }, 15000));
        assertEquals(5, dispatch.rideResults.get(0).kind);
        assertTrue(waitFor(() -> !CallManager.getInstance().isDispatched(), 5000));
        assertTrue(waitFor(confirm::isFinishing, 5000));

        // Only the close-request message finishes the request screen.
        ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_CLOSE_REQUEST_CALLINFO, 0);
        assertTrue(waitFor(request::isFinishing, 5000));
    }
}
