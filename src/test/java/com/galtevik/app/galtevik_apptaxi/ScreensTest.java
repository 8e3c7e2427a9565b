/*
 * Drives single screens under Robolectric and checks what they show and what they store. Each test
 * builds an activity with setup(), taps views by id with performClick or performItemClick, and
 * lets posted work run with idleFor. It then checks the views and the values kept in preferences,
 * shared data or the database. Database-backed tests open the DatabaseHelper singleton and give
 * CallManager the application context before any screen reads from them. Started activities are
 * popped from the activity's or application's shadow queue, and dialogs are taken as the latest
 * one shown.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.database.CallRecordManager;
import com.galtevik.app.galtevik_apptaxi.database.DatabaseHelper;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallHistoryActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallNoticeActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallSystemInfoActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.CallWaitAreaActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.ConfigActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.StipulationActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.StipulationListActivity;
import com.galtevik.app.galtevik_apptaxi.process_activity.activity.WebviewActivity;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.shareddata.GalteVikSharedData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Screens that need no server: terms, notices, history, dialling, menu and exit, config. */
@Config(shadows = ShadowCloseGuard.class)
public class ScreensTest extends AppTest {

    @Test
    public void termsNeedEveryBoxShowEachDocumentAndSaveTheAgreement() {
        StipulationActivity terms = Robolectric.buildActivity(StipulationActivity.class).setup().get();
        // Only the first box is ticked, so the agree tap must leave the stored agreement false.
        terms.findViewById(R.id.cbAgree1).performClick();
        terms.findViewById(R.id.btnAgree).performClick();
        assertFalse(CallPreferences.isStipulationAgreed(app));

        // Tapping the second document's label starts a screen. Its intent is popped from the terms
        // activity's shadow queue and given to a fresh WebviewActivity, which shows the title; the
        // page address travels in the url extra.
        terms.findViewById(R.id.tvAgree2).performClick();
        Intent doc = shadowOf(terms).getNextStartedActivity();
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, doc).setup().get();
        assertEquals("위치기반 서비스 이용 동의", ((TextView) web.findViewById(R.id.tvWTitle)).getText().toString());
        assertEquals("http://www.taxiapp.example/terms/app/위치기반서비스이용동의.html", doc.getStringExtra("url"));

        // The all-agree box ticks every item, the fourth included, and activates the agree button,
        // so the next tap saves the agreement and finishes the screen.
        terms.findViewById(R.id.cbAllAgree).performClick();
        assertTrue(((CheckBox) terms.findViewById(R.id.cbAgree4)).isChecked());
        assertTrue(terms.findViewById(R.id.btnAgree).isActivated());
        terms.findViewById(R.id.btnAgree).performClick();
        assertTrue(CallPreferences.isStipulationAgreed(app));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void noticesListDeleteOneAndDeleteAllAfterConfirming() {
        // The database is opened and CallManager given the context before the inserts, so the
        // notice screen can read them from the DatabaseHelper singleton on setup.
        DatabaseHelper.getInstance().open(app);
        CallManager.getInstance().setContext(app);
        // The three notices have rising timestamps and the list shows the latest first, so
        // position 0 holds the third one inserted.
        DatabaseHelper.getInstance().insertNotice("20261201090000", "첫 공지");
        DatabaseHelper.getInstance().insertNotice("20261202090000", "둘째 공지");
        DatabaseHelper.getInstance().insertNotice("20261203090000", "셋째 공지");
        CallNoticeActivity notices = Robolectric.buildActivity(CallNoticeActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.lvCNNotice);
        assertEquals(3, list.getAdapter().getCount());
        // getView with no recycled row builds a fresh row for position 0, and that row's delete
        // button is tapped below.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("셋째 공지", ((TextView) newest.findViewById(R.id.tvLNSmsText)).getText().toString());

        // Deleting one row also removes it from the database. The list is looked up again after
        // the posted work runs, and both the list and loadNotice count two.
        newest.findViewById(R.id.btnLNDelete).performClick();
        idleFor(100);
        ListView after = notices.findViewById(R.id.lvCNNotice);
        assertEquals(2, after.getAdapter().getCount());
        assertEquals(2, DatabaseHelper.getInstance().loadNotice().size());

        // Delete-all asks first; btnLeft is the dialog's confirming button. Afterwards the list is
        // empty and the delete-all button is no longer activated.
        notices.findViewById(R.id.btnCNAllDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("공지사항을 삭제하시겠습니까?", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.btnLeft).performClick();
        idleFor(100);
        assertEquals(0, ((ListView) notices.findViewById(R.id.lvCNNotice)).getAdapter().getCount());
        assertFalse(notices.findViewById(R.id.btnCNAllDelete).isActivated());
        assertEquals(List.of(), openCursors());
    }

    /**
     * Runs one call through the CallManager singleton from setting its info to completion and
     * reset, adding one finished ride to today's history. Only callId and the start name differ
     * between rides.
     */
    private static void ride(String callId, String start) {
        CallManager.getInstance().setCallInfo((byte) 1, (byte) 1, "01055556666", true, true, "[A]" + start, 4572700, 1352300,
                "강남역", 4573000, 1352000, callId, "", "", "");
        CallManager.getInstance().startCall();
        CallManager.getInstance().completeCall();
        CallManager.getInstance().resetCall(false);
    }

    /**
     * Selects the tab at position, lets the page change settle, and returns the root view of the
     * adapter's fragment for that position: 0 is today, 1 the month and 2 all rides.
     */
    private static View page(CallHistoryActivity history, int position) {
        ViewPager pager = history.findViewById(R.id.vpCHViewPager);
        ((TabLayout) history.findViewById(R.id.tlCHTabLayout)).getTabAt(position).select();
        idleFor(100);
        return ((com.galtevik.app.galtevik_apptaxi.process_activity.adapter.HistoryPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String text(View page, int id) { return ((TextView) page.findViewById(id)).getText().toString(); }

    @Test
    public void historyTabsCountEditDeleteMarkedRowsAMonthAndAll() {
        // The call and record managers get the context before the rides, since ride and saveCall
        // write through them.
        CallManager.getInstance().setContext(app);
        CallRecordManager.getInstance().init(app);
        ride("C0000001", "서울역");
        ride("C0000002", "시청");
        ride("C0000003", "터미널");
        // This one saved record has a date well before today, so it counts only on the all-rides
        // page. That is why that page still shows one ride after the month is emptied.
        CallRecordManager.getInstance().saveCall("C0000009", "병원", "20250105101010", "0", "0", "자택", "20250105103000", "0", "0",
                "서울12가3456", "쏘나타", "홍길동", "");
        ActivityController<CallHistoryActivity> screen = Robolectric.buildActivity(CallHistoryActivity.class).setup();
        CallHistoryActivity history = screen.get();

        // Today's page counts three rides. The first tap on the function button switches to edit
        // mode and relabels the button, the row tap marks the first ride, and the second tap
        // deletes the marked rows, leaving two.
        View today = page(history, 0);
        assertEquals("3건", text(today, R.id.tvTFCHCount));
        today.findViewById(R.id.btnTFCHFunction).performClick();
        assertEquals("삭제", text(today, R.id.btnTFCHFunction));
        ListView rows = today.findViewById(R.id.lvTFCHHistory);
        rows.performItemClick(null, 0, 0);
        today.findViewById(R.id.btnTFCHFunction).performClick();
        idleFor(200);
        assertEquals("2건", text(today, R.id.tvTFCHCount));

        // Recreated, as after a configuration change: the pages shown are the restored ones and still work.
        history = screen.recreate().get();
        // The month page lists days, with its count in tvTFCHCount2. Tapping the first day shows
        // that day's rides, today's two remaining ones, in tvTFCHCount, and the back button
        // returns to the day list.
        View month = page(history, 1);
        assertEquals("2건", text(month, R.id.tvTFCHCount2));
        ListView days = month.findViewById(R.id.lvTFCHHistory2);
        days.performItemClick(null, 0, 0);
        assertEquals("2건", text(month, R.id.tvTFCHCount));
        month.findViewById(R.id.btnTFCHListBack).performClick();
        // Deleting the month needs the dialog's confirm; afterwards the month count drops to zero.
        month.findViewById(R.id.btnTFCHFunction2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        idleFor(200);
        assertEquals("0건", text(month, R.id.tvTFCHCount2));

        // Only the older saved record is left on the all-rides page, and deleting everything also
        // empties the history table.
        View all = page(history, 2);
        assertEquals("1건", text(all, R.id.tvTFCHCount2));
        all.findViewById(R.id.btnTFCHFunction2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        idleFor(200);
        assertEquals("0건", text(all, R.id.tvTFCHCount2));
        assertTrue(DatabaseHelper.getInstance().loadHistory().isEmpty());
        assertEquals(List.of(), openCursors());
    }

    @Test
    public void callCentreIsDialledFromTheHeaderAndTheMenuOnlyWithPermission() throws Exception {
        startGateway();
        MainActivity main = launchToStartScreen();
        // The header's call-centre area asks before connecting. After confirming, the
        // application's queue holds an ACTION_CALL intent with the centre's number as a tel URI.
        main.findViewById(R.id.flGalteVik).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("콜센터와 전화연결 하시겠습니까?", ((TextView) ask.findViewById(R.id.tvContent)).getText().toString());
        ask.findViewById(R.id.btnLeft).performClick();
        idleFor(100);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:1500 - 0000", dial.getData().toString());

        ListView menu = main.findViewById(R.id.lvMenu);
        // Menu position 5 is the call-centre item. Popping its intent here empties the queue, so
        // the later null check sees only what the tap after the permission denial started.
        menu.performItemClick(null, 5, 5);
        assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());

        // With CALL_PHONE denied, the same menu tap must start nothing.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        menu.performItemClick(null, 5, 5);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sideMenuOpensEachScreenAndBackTwiceEndsTheApp() throws Exception {
        startGateway();
        MainActivity main = launchToStartScreen();
        main.findViewById(R.id.btnMenu).performClick();
        // The menu's first row is the notices label. Rows 0 to 4 open the screens in the array
        // below, in the same order.
        assertEquals("공지사항", ((TextView) ((ListView) main.findViewById(R.id.lvMenu)).getAdapter().getView(0, null, null)).getText().toString());
        Class<?>[] screens = {CallNoticeActivity.class, CallHistoryActivity.class, CallWaitAreaActivity.class,
                CallSystemInfoActivity.class, StipulationListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            openFromMenu(main, i, screens[i].asSubclass(android.app.Activity.class));
        }

        // The first back press only shows the exit toast and keeps the activity; the second
        // finishes it.
        main.onBackPressed();
        assertEquals("'뒤로' 버튼을 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void configSavesRegionAndMapAndShowsThemAgain() {
        // Position 1 is chosen on both spinners, and idleFor lets their selection listeners run
        // before OK saves. Region position 1 is stored as 00003 and map position 1 as 1.
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((Spinner) config.findViewById(R.id.spinnerCallRegion)).setSelection(1);
        ((Spinner) config.findViewById(R.id.spinnerMap)).setSelection(1);
        idleFor(100);
        config.findViewById(R.id.btnCOK).performClick();
        assertEquals("00003", GalteVikSharedData.getCallRegion(app));
        assertEquals(1, GalteVikSharedData.getMap(app));

        // A fresh ConfigActivity reads the stored values back and selects the same positions.
        ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerCallRegion)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerMap)).getSelectedItemPosition());
    }
}
