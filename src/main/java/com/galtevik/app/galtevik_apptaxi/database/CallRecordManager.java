/*
 * Keeps a process-wide, in-memory list of call history records loaded from DatabaseHelper and
 * answers count and copy queries over it, while inserts and deletes go straight to the database.
 * Callers get the single instance, call init to open the database, and call reload to fill the
 * list. Until reload runs, records is null and every query returns zero or an empty list. Records
 * are matched by string prefix on their call time, so a key such as "201603" selects a month and
 * "20160307" a day. Every read of records happens under the instance lock.
 */
package com.galtevik.app.galtevik_apptaxi.database;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CallRecord;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.DateCount;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.util.ArrayList;

public class CallRecordManager{
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static CallRecordManager instance = null;

    /**
     * Replaced as a whole by reload; inserts and deletes made afterwards are not seen here until
     * the next reload.
     */
    private ArrayList<CallRecord> records = null;

    /**
     * The null check runs inside the class lock, so concurrent first calls still create just one
     * instance.
     */
    public static CallRecordManager getInstance() {
        synchronized (CallRecordManager.class) {
            if (instance == null) {
                instance = new CallRecordManager();
            }
        }
        return instance;
    }

    // Counts per month (yyyyMM) from 2015 up to the current year
    public ArrayList<DateCount> getMonthlyCounts() {
        int y, m;

        synchronized (this) {
            String curYear = Utils.getCurrentTime("yyyy");

            int nYearStart = 2015;
            int nYearEnd = Utils.toIntOrZero(curYear);

            ArrayList<DateCount> dateCounts = new ArrayList<DateCount>();

            if (records != null) {
                // Years run from 2015 through the current year on the device clock; if the year
                // text fails to parse, nYearEnd is 0 and the loop body never runs.
                for(y = nYearStart ; y <= nYearEnd ; y ++ ) {
                    for ( m = 1 ; m < 13 ; m ++ ) {
                        // For example, y=2016 and m=3 give the key "201603". Months with no
                        // matching record are left out, so the result is in ascending month order
                        // with no zero entries. countRecords rescans the whole list for each key,
                        // and its nested lock on this is reentrant.
                        String key = String.format("%04d%02d", y, m);
                        int count = countRecords(key);
                        if ( count > 0 ) {
                            dateCounts.add(new DateCount(key, count));
                        }
                    }
                }
            }

            return dateCounts;
        }
    }

    // Counts per day (yyyyMMdd) within the given month
    public ArrayList<DateCount> getDailyCounts(String yearMonth) {
        synchronized (this) {
            ArrayList<DateCount> dateCounts = new ArrayList<DateCount>();

            if (records != null) {
                // Days 1 to 31 are tried for every month. A day the month lacks, such as
                // "20160231", counts zero and is omitted. yearMonth "201603" with d=7 gives the
                // key "20160307".
                for ( int d = 1 ; d < 32 ; d ++ ) {

                    String key = String.format("%s%02d", yearMonth, d);
                    int count = countRecords(key);
                    if (count > 0) {
                        dateCounts.add(new DateCount(key, count));
                    }
                }
            }

            return dateCounts;
        }
    }

    /**
     * Builds new CallRecord objects from each stored record's fields, with checked set to the
     * given value for all of them, so the selection state of the copies is independent of the
     * cached list. When hasFilter is true, only records whose call time starts with dateFilter are
     * copied. Otherwise dateFilter is ignored and every record is copied, in list order.
     */
    public ArrayList<CallRecord> copyRecords(boolean checked, boolean hasFilter, String dateFilter) {
        synchronized (this) {
            int i ;

            ArrayList<CallRecord> mycpyrecords = new ArrayList<CallRecord>();

            if (records != null) {
                for( i=0; i<records.size(); i++) {
                    if ( true == hasFilter ) {
                        if ( true != records.get(i).getCallTime().startsWith(dateFilter) ) {
                            continue;
                        }
                        mycpyrecords.add(new CallRecord(
                                records.get(i).getCallId(),
                                records.get(i).getStartName(),
                                records.get(i).getCallTime(),
                                records.get(i).getArriveName(),
                                records.get(i).getArriveDateTime(),
                                records.get(i).getCarNo(),
                                records.get(i).getDriverName(),
                                records.get(i).getInsertDate(),
                                checked
                        ));
                    }else {
                        mycpyrecords.add(new CallRecord(
                                records.get(i).getCallId(),
                                records.get(i).getStartName(),
                                records.get(i).getCallTime(),
                                records.get(i).getArriveName(),
                                records.get(i).getArriveDateTime(),
                                records.get(i).getCarNo(),
                                records.get(i).getDriverName(),
                                records.get(i).getInsertDate(),
                                checked
                        ));
                    }
                }
            }

            return mycpyrecords;
        }
    }

    /**
     * Opens the shared DatabaseHelper only if it is not open yet, so repeated calls do not reopen
     * it.
     */
    public synchronized void init(Context context) {
        if (!DatabaseHelper.getInstance().isOpened()) {
            DatabaseHelper.getInstance().open(context);
        }
    }

    public synchronized void saveCall(
            String callId,
            String start,
            String startTime,
            String startLongitude,
            String startLatitude,
            String arrive,
            String arriveTime,
            String arriveLongitude,
            String arriveLatitude,
            String carNo,
            String carModel,
            String drvNm,
            String drvTno) {
        // The in-memory list does not gain this call until reload runs.
        DatabaseHelper.getInstance().insertHistory(callId, start, startTime, startLongitude, startLatitude, arrive, arriveTime, arriveLongitude, arriveLatitude, carNo, carModel, drvNm, drvTno);
    }

    /**
     * Counts records whose call time begins with the given prefix, so one method serves year,
     * month or day keys; it returns 0 when records is null.
     */
    public int countRecords(String yearMonthDay) {
        synchronized (this) {
            int count = 0;

            if (records != null) {
                for ( int i=0; i<records.size(); i++) {
                    if ( true == records.get(i).getCallTime().startsWith(yearMonthDay) ) {
                        count++;
                    }
                }
            }

            return count;
        }
    }

    public synchronized void reload() {
        // limitHistory runs before loadHistory, so the list read back already reflects whatever
        // trimming it applies.
        DatabaseHelper.getInstance().limitHistory();
        records = DatabaseHelper.getInstance().loadHistory();
    }

    /**
     * Deletes all stored history through DatabaseHelper; the in-memory list stays as it was until
     * reload.
     */
    public synchronized void close() {
        DatabaseHelper.getInstance().deleteAllHistory();
    }

    /**
     * Deletes from the database, one call id at a time, each record whose call time starts with
     * prefix. The cached list is iterated unchanged, so a reload is needed to see the result.
     */
    public void deleteRecordsWithPrefix(String prefix) {
        synchronized (this) {
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    if (true == records.get(i).getCallTime().startsWith(prefix)) {
                        deleteRecord(records.get(i).getCallId());
                    }
                }
            }
        }
    }

    public synchronized void deleteRecord(String callID) {
        DatabaseHelper.getInstance().deleteHistory(callID);
    }
}
