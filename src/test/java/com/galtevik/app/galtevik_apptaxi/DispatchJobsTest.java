/*
 * Drives the running app service against a scripted dispatch server over real sockets. Each test
 * starts work, waits for login, injects calls with text commands, presses buttons on the screens
 * that open, and checks both the app's singletons and what the server recorded. The server's
 * threads share its records with the test, so reads go through helpers that lock on the server
 * object. Each step that waits on a network round trip polls with waitFor and a timeout instead of
 * asserting at once.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallConfirmationActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallRequestActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallWaitAreaActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.DeferredPaymentActivity;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.WaitArea;
import com.galtevik.app.galtevik_apptaxi.process_service.map.tmap.TmapManager;
import com.galtevik.app.galtevik_apptaxi.process_service.payment.PaymentQueue;
import com.galtevik.app.galtevik_apptaxi.process_service.route.RouteManager;
import com.galtevik.app.galtevik_apptaxi.process_service.socket.SocketClient;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.DispatchServer;

/** The service loop against the dispatch stand-in: the session, call offers, wait areas, routes, deferred payment. */
@Config(shadows = ShadowCloseGuard.class)
public class DispatchJobsTest extends AppTest {

    /**
     * Returns the server's record for this phone under the server's lock, because the server's
     * threads write that record while the test reads it.
     */
    private DispatchServer.Phone phone() { synchronized (dispatch) { return dispatch.phones.get(PHONE); } }

    /**
     * Counts the call answers of one kind that the server has received. In these tests kind 1
     * follows an accepted or auto-accepted call and kind 2 follows a refusal.
     */
    private int answers(int kind) {
        synchronized (dispatch) { return (int) dispatch.answers.stream().filter(r -> r.kind == kind).count(); }
    }

    @Test
    public void sessionLogsInWithThePushTokenSendsGpsAndFetchesTheWaitAreas() throws Exception {
        startWork();
        waitForLogin();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), phone().token);
        assertTrue(phone().appVersion.startsWith("V1.2A SE"));
        // A report carries the track once it holds a base point; the first may come before that.
        assertTrue(waitFor(() -> phone().lng == AppConfig.getTestLongitude(), 40000));
        assertEquals(AppConfig.getTestLatitude(), phone().lat);
        // The server supplies two wait areas, and index 1 is the second of them.
        assertEquals(2, WaitArea.getInstance().getCount());
        assertEquals("터미널", WaitArea.getInstance().getAreaName(1));
    }

    @Test
    public void acceptedOfferIsConfirmedRiddenAndCleared() throws Exception {
        MainActivity main = startWork();
        waitForLogin();
        // A type 2 call opens the offer screen and waits for the driver's choice, unlike the type
        // 1 call in the next test.
        dispatch.command("call 2 [A]서울역 4572700 1352300 강남역 4573000 1352000 01055556666");
        CallRequestActivity request = openStarted(CallRequestActivity.class, 40000);
        assertEquals("서울역", ((TextView) request.findViewById(R.id.tvCRStartName)).getText().toString());
        // The buttons start disabled, so each press first waits until the button is enabled.
        assertTrue(waitFor(() -> request.findViewById(R.id.btnCRAccept).isEnabled(), 5000));
        request.findViewById(R.id.btnCRAccept).performClick();

        CallConfirmationActivity confirm = openStarted(CallConfirmationActivity.class, 40000);
        assertEquals(1, answers(1));
        assertTrue(CallManager.getInstance().isDispatched());
        assertEquals("서울역", ((TextView) confirm.findViewById(R.id.tvCCStartName)).getText().toString());
        main.findViewById(R.id.btnCallEnd).performClick();
        // While a call is dispatched, the end-work button only shows a refusal toast and the call
        // stays.
        assertEquals("배차중에는 퇴근상태로 전환이 불가능합니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> confirm.findViewById(R.id.btnCCTakeOn).isEnabled(), 5000));
        confirm.findViewById(R.id.btnCCTakeOn).performClick();
        // Boarding is reported to the server as one ride result, of kind 4.
        assertTrue(waitFor(() -> { synchronized (dispatch) { return dispatch.rideResults.size() == 1; } }, 15000));
        assertEquals(4, dispatch.rideResults.get(0).kind);
        assertTrue(waitFor(() -> confirm.findViewById(R.id.llCCConfirmation2).getVisibility() == View.VISIBLE, 5000));

        assertTrue(waitFor(() -> confirm.findViewById(R.id.btnCCTakeOff2).isEnabled(), 5000));
        confirm.findViewById(R.id.btnCCTakeOff2).performClick();
        // Alighting ends the call on both sides: the app clears its dispatch flag and the server
        // drops the phone's call.
        assertTrue(waitFor(() -> !CallManager.getInstance().isDispatched() && phone().call == null, 15000));
    }

    @Test
    public void refusedOfferGoesBackAndAutoAcceptedTypeGoesStraightToConfirmation() throws Exception {
        startWork();
        waitForLogin();
        dispatch.command("call 2 [A]시청 4572700 1352300 역삼역 4573000 1352000");
        CallRequestActivity request = openStarted(CallRequestActivity.class, 40000);
        assertTrue(waitFor(() -> request.findViewById(R.id.btnCRCancel).isEnabled(), 5000));
        request.findViewById(R.id.btnCRCancel).performClick();
        // Refusing sends one kind-2 answer and leaves the app undispatched.
        assertTrue(waitFor(() -> answers(2) == 1, 15000));
        assertFalse(CallManager.getInstance().isDispatched());

        // A type 1 call skips the offer screen and is answered with kind 1 without any button
        // press.
        dispatch.command("call 1 [A]터미널 4572700 1352300 시장 4573000 1352000");
        openStarted(CallConfirmationActivity.class, 40000);
        assertEquals(1, answers(1));
        assertTrue(CallManager.getInstance().isDispatched());
    }

    @Test
    public void waitAreaListAndQueueEntryShowTheAreaAndNumber() throws Exception {
        MainActivity main = startWork();
        waitForLogin();
        // The first report may come before the track holds a position; the next comes a GPS cycle (20 s) later.
        assertTrue(waitFor(() -> main.findViewById(R.id.flEnterWaitArea).getVisibility() == View.VISIBLE, 40000));
        // Before entry the label shows the area's waiting count; after entry it shows this
        // driver's queue position, and the server's first area queues exactly this phone.
        assertEquals("역앞대기 (대기 0)", ((TextView) main.findViewById(R.id.tvEnterWaitArea2)).getText().toString());

        main.findViewById(R.id.btnEnterWaitArea).performClick();
        assertTrue(waitFor(() -> "역앞대기 (순번 1)".equals(((TextView) main.findViewById(R.id.tvEnterWaitArea2)).getText().toString()), 15000));
        assertEquals(java.util.List.of(PHONE), dispatch.areas.get(0).queue);

        CallWaitAreaActivity list = openFromMenu(main, 2, CallWaitAreaActivity.class);
        ListView rows = list.findViewById(R.id.lvCWWaitArea);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        // Row 1 is the second area, the same one that WaitArea.getAreaName(1) names.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("터미널", ((TextView) row.findViewById(R.id.tvLWName)).getText().toString());

        // The route request reaches the map SDK through RouteManager, where the refused licence stops it.
        row.findViewById(R.id.btnLWRoadGuide).performClick();
        assertEquals("터미널", RouteManager.getInstance().getDestName());
        assertFalse(TmapManager.getInstance().isTMapInstalled());
        assertFalse(TmapManager.getInstance().roadGuide("터미널", 127f, 37f));
        // With the map app absent and roadGuide returning false, the route button starts no
        // activity; it only records the destination name.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fareOnTheKeypadIsQueuedSentAsCommand40AndRemoved() throws Exception {
        MainActivity main = startWork();
        waitForLogin();
        // This call is answered without an offer screen, and after alighting it raises the
        // deferred-payment banner on the main screen.
        dispatch.command("call 1 [후]병원 4572700 1352300 자택 4573000 1352000");
        CallConfirmationActivity confirm = openStarted(CallConfirmationActivity.class, 40000);
        assertTrue(waitFor(() -> confirm.findViewById(R.id.btnCCTakeOn).isEnabled(), 5000));
        confirm.findViewById(R.id.btnCCTakeOn).performClick();
        assertTrue(waitFor(() -> confirm.findViewById(R.id.btnCCTakeOff2).isEnabled() && confirm.findViewById(R.id.llCCConfirmation2).getVisibility() == View.VISIBLE, 15000));
        confirm.findViewById(R.id.btnCCTakeOff2).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.flViewDPCall).getVisibility() == View.VISIBLE, 20000));

        main.findViewById(R.id.btnViewDPCall).performClick();
        DeferredPaymentActivity pay = openStarted(DeferredPaymentActivity.class, 5000);
        // The fare request is announced through VoiceManager.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains("후불정산 업무콜 요금을 입력해주십시오"));
        // The keypad digits 5, 2, 0, 0 build 5200, which is shown with a trailing underscore.
        for (int id : new int[] {R.id.btnDP5, R.id.btnDP2, R.id.btnDP0, R.id.btnDP0}) pay.findViewById(id).performClick();
        assertEquals("5200_", ((TextView) pay.findViewById(R.id.tvDPAmt)).getText().toString());
        pay.findViewById(R.id.btnDPConfirm).performClick();

        assertTrue(waitFor(() -> { synchronized (dispatch) { return dispatch.payments.size() == 1; } }, 15000));
        // The server stores the payment as the phone, a space, then the call id, command 40, 0 and
        // the fare; the prefix is cut off by the phone's length.
        assertEquals("C0000001 40 0 5200", dispatch.payments.get(0).toString().substring(PHONE.length() + 1));
        // After sending, the queue entry is removed, the call loses its deferred-payment flag, and
        // no database cursor may stay open.
        assertTrue(waitFor(() -> PaymentQueue.getInstance().getPayments().isEmpty(), 5000));
        assertFalse(CallManager.getInstance().hasDeferredPaymentCall());
        assertTrue(waitFor(() -> openCursors().isEmpty(), 5000));
    }

    @Test
    public void refusedConnectionsLeaveNothingOpen() {
        // Counts this process's open file descriptors through /proc/self/fd, so the test needs a
        // Linux-like host; ten refused connections must add fewer than five descriptors.
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 10; i++) assertFalse(new SocketClient().connect("refused", false));
        assertTrue(new File("/proc/self/fd").list().length < before + 5);
    }

    @Test
    public void routeClearedWhileTheMapKeyIsRetriedEndsTheRetry() throws Exception {
        // Collects exceptions thrown on any thread, because the key retry runs off the test thread
        // and a crash there would not otherwise fail the test.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // As the service's start and end do: the retry asks every 10 s, the stand-in refuses.
            RouteManager.getInstance().setContext(app);
            RouteManager.getInstance().clearRoute();
            // A 12 s wait spans one retry after the route is cleared.
            Thread.sleep(12000);
        } finally {
            // The host handler is restored even if the wait is interrupted, so later tests report
            // crashes in the usual way.
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
        assertEquals(List.of(), uncaught);
    }
}
