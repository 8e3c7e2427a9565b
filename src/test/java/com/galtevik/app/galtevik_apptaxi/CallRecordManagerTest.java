/*
 * Checks the call-history store end to end on its one shared instance. Four calls are saved
 * through a helper with fixed arguments, and then the daily counts, the monthly counts, a month's
 * field-by-field copies and both delete paths are read back. The store is initialised with the app
 * before any write, and reload follows every batch of writes before anything is read.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertEquals;

import com.galtevik.app.galtevik_apptaxi.database.CallRecordManager;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CallRecord;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.DateCount;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import org.junit.Test;

import java.util.List;

/** The rules of the call history: counts by day and by month, copies field by field, deletes by id and by month. */
public class CallRecordManagerTest extends AppTest {

    /**
     * Saves a call whose single time string fills both time arguments and whose other fields are
     * fixed, so the saved records differ only in id, places and time.
     */
    private static void save(String id, String start, String time, String arrive) {
        CallRecordManager.getInstance().saveCall(id, start, time, "0", "0", arrive, time, "0", "0", "서울12가3456", "쏘나타", "홍길동", "");
    }

    /**
     * Renders the counts as "date=count" pairs joined by spaces and trimmed; an empty list gives
     * an empty string.
     */
    private static String counts(List<DateCount> counts) {
        StringBuilder b = new StringBuilder();
        for (DateCount c : counts) b.append(c.getDate()).append('=').append(c.getCount()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void countsByDayAndMonthCopiesByPositionAndDeletesByIdAndMonth() {
        CallRecordManager records = CallRecordManager.getInstance();
        records.init(app);
        String today = Utils.getCurrentTime("yyyyMMddHHmmss");
        save("C1", "서울역", "20250105101010", "강남역");
        save("C2", "시청", "20250105121010", "역삼역");
        save("C3", "터미널", "20250220090000", "시장");
        // The fourth call is stamped with the current time, so the expected month bucket for it is
        // taken from today's stamp.
        save("C4", "병원", today, "자택");
        records.reload();

        // The two calls of the first month fall on one day and give a single daily bucket of 2.
        assertEquals("20250105=2", counts(records.getDailyCounts("202501")));
        assertEquals("202501=2 202502=1 " + today.substring(0, 6) + "=1", counts(records.getMonthlyCounts()));

        List<CallRecord> january = records.copyRecords(true, true, "202501");
        assertEquals(2, january.size());
        // The order of the copies is not assumed, so C1 is picked out by its id.
        CallRecord copy = january.get(january.get(0).getCallId().equals("C1") ? 0 : 1);
        assertEquals("서울역", copy.getStartName());
        assertEquals("강남역", copy.getArriveName());
        assertEquals("20250105101010", copy.getCallTime());
        // The arrive time is the hour and minute of the 14-digit stamp, in HH:mm form.
        assertEquals("10:10", copy.getArriveTime());
        assertEquals("서울12가3456", copy.getCarNo());
        assertEquals(true, copy.isRemoveMode());

        records.deleteRecord("C3");
        records.reload();
        records.deleteRecordsWithPrefix("202501");
        records.reload();
        // Deleting C3 by id and the first month by prefix leaves only today's call.
        assertEquals(today.substring(0, 6) + "=1", counts(records.getMonthlyCounts()));
    }
}
