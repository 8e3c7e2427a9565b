/*
 * Walks a driver's shift through the main screen, using the gateway and dispatch connections. The
 * start button takes the car in the gateway's holder map and starts the service. Take-on and
 * take-off change the ride code that the dispatch server copies from every request but a payment.
 * End of shift frees the car and stops the service. Checks read the holders, the ride code under
 * the server's lock, the main screen's views, toasts and the notification with id 1.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.process_service.call.CarState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start work, end of shift, passenger on and off, the foreground notification. */
public class StartWorkTest extends AppTest {

    @Test
    public void startWorkHoldsTheCarStartsTheServiceAndShowsTheBusinessScreen() throws Exception {
        startWork();
        // Starting work records this test's phone as the car's holder at the gateway.
        assertEquals(PHONE, gateway.holders.get("서울12가3456"));
        waitForLogin();

        // The service works on when the main screen is closed; the screen lets go of its binding.
        mainScreen.pause().stop().destroy();
        // Once the main screen is destroyed, no binding to the service is left.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void carHeldByAnotherDriverAsksForForcedLoginAndTakesItOver() throws Exception {
        startGateway();
        startDispatch();
        // Another number holds the car before the start tap, so the app asks whether to take the
        // car over.
        gateway.holders.put("서울12가3456", "01099998888");
        MainActivity main = launchToStartScreen();
        main.findViewById(R.id.btnCallStart).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null, 10000));
        // Until the dialog is confirmed, the other driver stays the holder and no service has been
        // started.
        assertEquals("01099998888", gateway.holders.get("서울12가3456"));
        assertNull(shadowOf(app).peekNextStartedService());

        prepareService();
        // Confirming the forced login moves the car to this phone and then starts the service.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        assertTrue(waitFor(() -> PHONE.equals(gateway.holders.get("서울12가3456")), 10000));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null, 5000));
    }

    @Test
    public void endOfShiftIsRefusedWithPassengerAboardThenFreesTheCarAndStopsTheService() throws Exception {
        MainActivity main = startWork();
        waitForLogin();
        // With a passenger aboard, end of shift is refused with a toast and the car stays held.
        main.findViewById(R.id.btnTakeOn).performClick();
        assertTrue(waitFor(() -> CarState.getInstance().isTakeOn(), 5000));

        main.findViewById(R.id.btnCallEnd).performClick();
        idleFor(500);
        assertEquals("승차중에는 퇴근상태로 전환이 불가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, gateway.holders.get("서울12가3456"));

        // After take-off, end of shift frees the car at the gateway, shows the start layout again
        // and stops GalteVikService.
        main.findViewById(R.id.btnTakeOff).performClick();
        assertTrue(waitFor(() -> !CarState.getInstance().isTakeOn(), 5000));
        main.findViewById(R.id.btnCallEnd).performClick();
        assertTrue(waitFor(() -> !gateway.holders.containsKey("서울12가3456"), 10000));
        assertTrue(waitFor(() -> main.findViewById(R.id.llCallStart).getVisibility() == View.VISIBLE, 5000));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(GalteVikService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void passengerOnAndOffChangeTheRideCodeTheScreenAndTheNotification() throws Exception {
        MainActivity main = startWork();
        waitForLogin();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The text of the service's notification follows the ride state.
        assertEquals("예시택시A 실행중..", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("콜 대기중입니다.", shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A ride code of 1 at the server shows the take-on request got there; it is read under the
        // server's lock, since connection threads write it. The state label and the notification
        // text change with it.
        main.findViewById(R.id.btnTakeOn).performClick();
        assertTrue(waitFor(() -> { synchronized (dispatch) { return dispatch.phones.get(PHONE).rideCode == 1; } }, 10000));
        assertEquals("콜일시정지", ((TextView) main.findViewById(R.id.tvCallState)).getText().toString());
        assertEquals("고객이 탑승하여 이동중입니다.", shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Take-off sends ride code 2 and puts the label and the notification text back to waiting.
        main.findViewById(R.id.btnTakeOff).performClick();
        assertTrue(waitFor(() -> { synchronized (dispatch) { return dispatch.phones.get(PHONE).rideCode == 2; } }, 10000));
        assertTrue(waitFor(() -> "콜대기중".equals(((TextView) main.findViewById(R.id.tvCallState)).getText().toString()), 5000));
        assertEquals("콜 대기중입니다.", shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
