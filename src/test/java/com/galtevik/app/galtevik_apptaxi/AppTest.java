package com.galtevik.app.galtevik_apptaxi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.galtevik.app.galtevik_apptaxi.database.CallRecordManager;
import com.galtevik.app.galtevik_apptaxi.database.DatabaseHelper;
import com.galtevik.app.galtevik_apptaxi.database.SelectionManager;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverState;
import com.galtevik.app.galtevik_apptaxi.process_service.ThreadManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CarState;
import com.galtevik.app.galtevik_apptaxi.process_service.call.WaitArea;
import com.galtevik.app.galtevik_apptaxi.process_service.location.GpsHelper;
import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.process_service.map.tmap.TmapManager;
import com.galtevik.app.galtevik_apptaxi.process_service.payment.PaymentQueue;
import com.galtevik.app.galtevik_apptaxi.process_service.route.RouteManager;
import com.galtevik.app.galtevik_apptaxi.process_service.voice.VoiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.DispatchServer;
import standin.GatewayServer;

/**
 * The host's part for the job tests: a fresh process state for each test (the app's singletons
 * live as long as the process), the phone's number and permissions, the stand-in servers on the
 * ports the code names, and the service started and bound as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "01012345678";

    protected Application app;
    protected DispatchServer dispatch;
    protected GatewayServer gateway;
    protected ServiceController<GalteVikService> service;
    protected ActivityController<MainActivity> mainScreen;

    @Before
    public void setUpHost() throws Exception {
        System.setProperty("galtevik.host", "127.0.0.1");
        resetProcess();
        ShadowCloseGuard.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("010-1234-5678");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDownHost() throws Exception {
        if (service != null) service.destroy();
        ThreadManager.getInstance().stop();
        if (dispatch != null) dispatch.close();
        if (gateway != null) gateway.close();
    }

    /** The dispatch stand-in on the relay port, with the wait areas of its data file. */
    protected DispatchServer startDispatch() throws Exception {
        dispatch = new DispatchServer(AppConfig.getSocketPort());
        dispatch.commands(Paths.get("stubs/servers/dispatch.txt"));
        return dispatch;
    }

    /** The gateway stand-in with the drivers and cars of its data file: this phone's driver and a second company car. */
    protected GatewayServer startGateway() throws Exception {
        gateway = new GatewayServer(9200, 443);
        gateway.trustCertificate();
        gateway.commands(Paths.get("stubs/servers/gateway.txt"));
        return gateway;
    }

    /** Creates the service so that a bind reaches its binder; {@link #startService} runs its start. */
    protected void prepareService() {
        Intent bind = new Intent(app, GalteVikService.class).setAction(GalteVikService2.class.getName());
        service = Robolectric.buildService(GalteVikService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, GalteVikService.class), service.get().onBind(bind));
    }

    /** Delivers the start that the app asked for to the service, as the system does. */
    protected GalteVikService startService() {
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null || !GalteVikService.class.getName().equals(started.getComponent().getClassName()))
            throw new AssertionError("the app started no GalteVikService");
        if (service == null) prepareService();
        service.withIntent(started).startCommand(0, 1);
        // The phone's speech engine reports itself ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return service.get();
    }

    /** Launches the app with the terms agreed and waits for the start screen. */
    protected MainActivity launchToStartScreen() {
        CallPreferences.setStipulationAgreed(app);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        if (!waitFor(() -> main.findViewById(R.id.llCallStart).getVisibility() == View.VISIBLE, 10000)) throw new AssertionError("no start screen");
        return main;
    }

    /** From the start screen, starts work: the gateway's "1", the service started and bound, the business screen. */
    protected MainActivity startWork() throws Exception {
        if (gateway == null) startGateway();
        if (dispatch == null) startDispatch();
        MainActivity main = launchToStartScreen();
        prepareService();
        main.findViewById(R.id.btnCallStart).performClick();
        if (!waitFor(() -> shadowOf(app).peekNextStartedService() != null, 10000)) throw new AssertionError("service not started");
        startService();
        if (!waitFor(() -> main.findViewById(R.id.llCallBusiness).getVisibility() == View.VISIBLE, 5000)) throw new AssertionError("no business screen");
        return main;
    }

    /** Waits until the service's loop has logged in at the dispatch stand-in. */
    protected void waitForLogin() {
        if (!waitFor(() -> { synchronized (dispatch) { return dispatch.phones.containsKey(PHONE) && dispatch.phones.get(PHONE).loggedIn; } }, 20000))
            throw new AssertionError("no login");
    }

    /** Waits for the app to start the given screen and takes its intent; intents started before it are passed over. */
    protected Intent startedIntent(Class<?> type, long millis) {
        boolean started = waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            while (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(app).getNextStartedActivity();
                next = shadowOf(app).peekNextStartedActivity();
            }
            return next != null;
        }, millis);
        if (!started) throw new AssertionError(type.getSimpleName() + " not started");
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen the app started, built and set up as the system would show it. */
    protected <T extends Activity> T openStarted(Class<T> type, long millis) {
        return Robolectric.buildActivity(type, startedIntent(type, millis)).setup().get();
    }

    /** Opens the side menu's entry at the given position and the screen it starts. */
    protected <T extends Activity> T openFromMenu(MainActivity main, int position, Class<T> type) {
        ListView menu = main.findViewById(R.id.lvMenu);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        return openStarted(type, 5000);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, for at most the given time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Cursors opened and not closed, as the close guard counts them where a test class shadows it. */
    public static List<Throwable> openCursors() {
        while (true) {
            try {
                return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("Cursor")).collect(Collectors.toList());
            } catch (ConcurrentModificationException e) {
                // The service's thread opened or closed one while they were counted.
            }
        }
    }

    /** Runs the main looper for the given time. */
    public static void idleFor(long millis) { waitFor(() -> false, millis); }

    /** Clears the app's process-wide singletons, as a new process would have them. */
    static void resetProcess() throws Exception {
        ThreadManager.getInstance().stop();
        Class<?>[] owners = {AppConfig.class, DriverState.class, SelectionManager.class, CallRecordManager.class, DatabaseHelper.class,
                RouteManager.class, VoiceManager.class, ThreadManager.class, GpsHelper.class, TrackRecorder.class, PaymentQueue.class,
                TmapManager.class, WaitArea.class, CarState.class, CallManager.class};
        for (Class<?> owner : owners) {
            for (Field f : owner.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()
                        && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
