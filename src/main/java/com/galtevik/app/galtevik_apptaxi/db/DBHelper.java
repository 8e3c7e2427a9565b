/*
 * Stores notices, call history and saved car numbers in a local SQLite database, with insert,
 * delete, trim and read operations for each table. One shared instance and one static
 * SQLiteOpenHelper back every operation, so initDBHelper must run before any query method. Each
 * operation obtains the database from the helper, runs its statements, closes the database and
 * returns. All instance methods are synchronized on the single instance, so calls from different
 * threads run one at a time. The manager classes wrap these calls and cache the lists they read.
 */
package com.galtevik.app.galtevik_apptaxi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarSelectContent;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.HistoryContent;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.NoticeContent;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;

import java.util.ArrayList;

public class DBHelper
{
    /**
     * Serves as the row cap for getNotice and as the number of newest notices that limitNotice
     * keeps. It is a string because it is spliced into the SQL text with String.format.
     */
    private static final String LIMIT_NOTICE = "100";
    /**
     * Serves as the row cap for getHistory and as the number of newest calls that limitHistory
     * keeps. Like the notice limit, it is spliced into the SQL text.
     */
    private static final String LIMIT_HISTORY = "1000";
    private static DBHelper dbHelper = null;
    private static final String m_strDb = "galtevik_apptaxi.db";
    private static final int DBVERSION_START = 1;
    /**
     * Passed to SQLiteOpenHelper. onCreate builds the tables only when the database file does not
     * exist yet; a higher stored version routes to onUpgrade instead.
     */
    private static final int m_version = DBVERSION_START;
    /**
     * Static, so every call shares one helper. Null means initDBHelper has not run yet, which is
     * what isDBOpen reports.
     */
    private static DBOpenHelper dbOpenHelper = null;

    private static class DBOpenHelper extends SQLiteOpenHelper
    {
        public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * SQLiteOpenHelper calls this only when the database file is first created. The three
         * statements share one try block, so if one fails the error is logged and the statements
         * after it are not run. The primary keys are SMSDATE, CALL_ID and CARNO, and the insert
         * methods look these keys up before they insert.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            if (null != db)
            {
                try{
                    db.execSQL("CREATE TABLE NOTICE (SMSDATE TEXT PRIMARY KEY, SMSTEXT TEXT);");
                    db.execSQL("CREATE TABLE CALL_HISTORY (CALL_ID TEXT PRIMARY KEY, START TEXT, START_TIME TEXT, START_LONGITUDE TEXT, START_LATITUDE TEXT, ARRIVE TEXT, ARRIVE_TIME TEXT, ARRIVE_LONGITUDE TEXT, ARRIVE_LATITUDE TEXT, CAR_NO TEXT, CAR_MODEL TEXT, DRV_NM TEXT, DRV_TNO TEXT, INSERT_DT DATETIME);");
                    db.execSQL("CREATE TABLE CAR (CARNO PRIMARY KEY);");
                }catch(SQLException e)
                {
                    GalteVikLog.d("DBOpenHelper onCreate Exception ", e.toString());
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls all receive the
     * same object.
     */
    public static DBHelper getInstance() {
        synchronized(DBHelper.class) {
            if (null == dbHelper)
            {
                dbHelper = new DBHelper();

                GalteVikLog.d("new DBHelper()");
            }
        }
        return dbHelper;
    }

    public synchronized boolean isDBOpen()
    {
        if (null != dbOpenHelper)
        {
            return true;
        }
        return false;
    }

    /**
     * Creating the helper does not open the file. Each operation's getWritableDatabase or
     * getReadableDatabase call opens it, and that call may trigger onCreate. Later calls keep the
     * first helper and ignore the new context.
     */
    public synchronized void initDBHelper(Context context)
    {
        if (null == dbOpenHelper)
        {
            dbOpenHelper = new DBOpenHelper(context, m_strDb, null, m_version);

            GalteVikLog.d("new DBOpenHelper()");
        }
    }

    /**
     * Adds a car number only if it is not stored yet, so a repeated number is skipped without an
     * error.
     */
    public synchronized void insertCar(String strCarNo)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            String strQuery = null;

            strQuery = "SELECT * FROM CAR WHERE CARNO=?;";
            GalteVikLog.query(strQuery);
            // String.valueOf turns a null argument into the text "null", so a null number is
            // stored and looked up under that text.
            Cursor cursor = db.rawQuery(strQuery, new String[] { String.valueOf(strCarNo) });
            // insert only when no row with this car number exists yet
            if (null == cursor || true != cursor.moveToFirst() || cursor.getCount() <= 0)
            {
                strQuery = "INSERT INTO CAR (CARNO) VALUES(?);";
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery, new Object[] { String.valueOf(strCarNo) });
            }

            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("insertCar null != db");
        }
    }

    /**
     * Removes the row with the given number. A number that is not stored removes nothing. SQL
     * errors are logged and not thrown to the caller.
     */
    public synchronized void deleteCar(String strCarNo)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            try
            {
                String strQuery = "DELETE FROM CAR WHERE CARNO=?;";
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery, new Object[] { String.valueOf(strCarNo) });
            }
            catch(SQLException e)
            {
                GalteVikLog.d("deleteCar Exception %s", e.toString());
            }

            db.close();
        }
        else
        {
            GalteVikLog.query("deleteCar null != db");
        }
    }

    /**
     * Empties the CAR table. SQL errors are logged, and the database is still closed afterwards.
     */
    public synchronized void deleteAllCar()
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            try
            {
                String strQuery = String.format("DELETE FROM CAR;");
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery);
            }
            catch(SQLException e)
            {
                GalteVikLog.d("deleteAllCar Exception %s", e.toString());
            }

            db.close();
        }
        else
        {
            GalteVikLog.query("deleteAllCar null != db");
        }
    }

    /**
     * Returns every stored car number, each marked unchosen. The query has no ORDER BY, so rows
     * come back in whatever order SQLite yields them. The result is null only when the database
     * object is null, and CarSelectMgr then treats the cache as empty.
     */
    public synchronized ArrayList<CarSelectContent> getCar()
    {
        ArrayList<CarSelectContent> arrCar = null;

        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (null != db)
        {
            String strQuery;

            arrCar = new ArrayList<CarSelectContent>();

            strQuery = "SELECT CARNO FROM CAR";
            GalteVikLog.query(strQuery);
            Cursor cursor = db.rawQuery(strQuery, null);
            while (cursor.moveToNext()) {
                GalteVikLog.query("loadCar %s", cursor.getString(0));
                arrCar.add(new CarSelectContent(cursor.getString(0), false));

            }
            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("loadCar null != db");
        }

        return arrCar;
    }

    /**
     * Follows the same keyed insert as insertCar. If a notice with the same SMSDATE already
     * exists, its old text stays and the new text is dropped.
     */
    public synchronized void insertNotice(String strSmsDate, String strSmsText)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            String strQuery = null;

            strQuery = "SELECT * FROM NOTICE WHERE SMSDATE=?;";
            GalteVikLog.query(strQuery);
            Cursor cursor = db.rawQuery(strQuery, new String[] { String.valueOf(strSmsDate) });
            // insert only when no notice with this date exists yet
            if (null == cursor || true != cursor.moveToFirst() || cursor.getCount() <= 0)
            {
                strQuery = "INSERT INTO NOTICE (SMSDATE, SMSTEXT) VALUES(?, ?);";
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery, new Object[] { String.valueOf(strSmsDate), String.valueOf(strSmsText) });
            }

            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("insertNotice null != db");
        }
    }

    /**
     * Removes the notice with the given SMSDATE. limitNotice also calls it for each row it trims.
     */
    public synchronized void deleteNotice(String strSmsDate)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            try
            {
                String strQuery = "DELETE FROM NOTICE WHERE SMSDATE=?;";
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery, new Object[] { String.valueOf(strSmsDate) });
            }
            catch(SQLException e)
            {
                GalteVikLog.d("deleteNotice Exception %s", e.toString());
            }

            db.close();
        }
        else
        {
            GalteVikLog.query("deleteNotice null != db");
        }
    }

    public synchronized void deleteAllNotice()
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            try
            {
                String strQuery = String.format("DELETE FROM NOTICE;");
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery);
            }
            catch(SQLException e)
            {
                GalteVikLog.d("deleteAllNotice Exception %s", e.toString());
            }

            db.close();
        }
        else
        {
            GalteVikLog.query("deleteAllNotice null != db");
        }
    }

    /**
     * Trims old notices. It skips the 100 newest by SMSDATE and deletes up to the next 10. For
     * example, with 115 stored notices it deletes the 101st through the 110th, leaving 105, and a
     * second call then deletes the remaining 5 beyond 100. Each deletion goes through
     * deleteNotice, which re-enters this instance's monitor; Java locks are reentrant, so this
     * does not block.
     */
    public synchronized void limitNotice()
    {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (null != db)
        {
            String strQuery;

            // SMSDATE is a TEXT column, so "newest" here means last in string sort order.
            strQuery = String.format("SELECT SMSDATE, SMSTEXT FROM NOTICE ORDER BY SMSDATE DESC LIMIT 10 OFFSET %s", LIMIT_NOTICE);
            GalteVikLog.query(strQuery);

            Cursor cursor = db.rawQuery(strQuery, null);
            while (cursor.moveToNext()) {

                GalteVikLog.query("limitNotice %s, %s", cursor.getString(0), cursor.getString(1));

                deleteNotice(cursor.getString(0));
            }

            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("limitNotice null != db");
        }
    }

    /**
     * Returns at most 100 notices, highest SMSDATE first. It returns null only when the database
     * object is null.
     */
    public synchronized ArrayList<NoticeContent> getNotice()
    {
        ArrayList<NoticeContent> arrNotice = null;

        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (null != db)
        {
            String strQuery;
            arrNotice = new ArrayList<NoticeContent>();

            strQuery = String.format("SELECT SMSDATE, SMSTEXT FROM NOTICE ORDER BY SMSDATE DESC LIMIT %s", LIMIT_NOTICE);
            GalteVikLog.query(strQuery);
            Cursor cursor = db.rawQuery(strQuery, null);
            while (cursor.moveToNext()) {
                GalteVikLog.query("loadNotice %s, %s", cursor.getString(0), cursor.getString(1));

                arrNotice.add(new NoticeContent(cursor.getString(0), cursor.getString(1)));
            }

            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("loadNotice null != db");
        }

        return arrNotice;
    }



    /**
     * Inserts or updates a call keyed by CALL_ID. If no row exists, it stores all thirteen values,
     * and SQLite supplies INSERT_DT in local time. If a row exists, only START_TIME and
     * ARRIVE_TIME can change, and each changes only when the new value is non-empty and the stored
     * one is empty; all other columns keep their first values. For example, a first call with a
     * start time and an empty arrive time inserts the row. A later call with both times set then
     * updates only ARRIVE_TIME, because START_TIME is already filled.
     */
    public synchronized void insertHistory(String strCallId, String strStart, String strStartTime
                                    , String strStartLongitude, String strStartLatitude, String strArrive
                                    , String strArriveTime, String strArriveLongitude, String strArriveLatitude
                                    , String strCarNo, String strCarModel, String strDrvNm, String strDrvTNo)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            String strQuery = null;

            strQuery = "SELECT CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT FROM CALL_HISTORY WHERE CALL_ID=?;";
            GalteVikLog.query(strQuery);
            Cursor cursor = db.rawQuery(strQuery, new String[] { String.valueOf(strCallId) });
            // Indexes 2 and 6 in this select list are START_TIME and ARRIVE_TIME, which the checks
            // below compare against.
            if ((null != cursor) && (true == cursor.moveToFirst()) && (cursor.getCount() > 0))
            {
                boolean bStartTime = false;
                boolean bArriveTime = false;

                // only fill in times that are still empty in the stored row
                if (strStartTime.length() > 0)
                {
                    if (0 == cursor.getString(2).length())
                    {
                        bStartTime = true;
                    }
                }
                if (strArriveTime.length() > 0)
                {
                    if (0 == cursor.getString(6).length())
                    {
                        bArriveTime = true;
                    }
                }

                // Picks one of three UPDATE statements, so only the columns whose flags are set
                // are written. If neither flag is set, the existing row is left untouched.
                if ((true == bStartTime) && (true == bArriveTime))
                {
                    strQuery = "UPDATE CALL_HISTORY SET START_TIME=?, ARRIVE_TIME=? WHERE  CALL_ID=?;";
                    GalteVikLog.query(strQuery);
                    db.execSQL(strQuery, new Object[] { strStartTime, strArriveTime, String.valueOf(strCallId) });
                }
                else if (true == bStartTime)
                {
                    strQuery = "UPDATE CALL_HISTORY SET START_TIME=? WHERE  CALL_ID=?;";
                    GalteVikLog.query(strQuery);
                    db.execSQL(strQuery, new Object[] { strStartTime, String.valueOf(strCallId) });
                }
                else if (true == bArriveTime)
                {
                    strQuery = "UPDATE CALL_HISTORY SET ARRIVE_TIME=? WHERE  CALL_ID=?;";
                    GalteVikLog.query(strQuery);
                    db.execSQL(strQuery, new Object[] { strArriveTime, String.valueOf(strCallId) });
                }
            }
            else
            {
                // INSERT_DT comes from SQLite and not from the caller. limitHistory and getHistory
                // both order rows by this column.
                strQuery = "INSERT INTO CALL_HISTORY " +
                                "(CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT) " +
                                "VALUES(?, ?, ?, ?, ?,"+
                                " ?, ?, ?, ?,"+
                                " ?, ?, ?, ?,"+
                                " datetime('now','localtime'));";
                GalteVikLog.query(strQuery);
                // String.valueOf stores a null argument as the text "null" rather than as SQL
                // NULL.
                db.execSQL(strQuery, new Object[] { String.valueOf(strCallId), String.valueOf(strStart)
                                , String.valueOf(strStartTime), String.valueOf(strStartLongitude), String.valueOf(strStartLatitude)
                                , String.valueOf(strArrive), String.valueOf(strArriveTime), String.valueOf(strArriveLongitude)
                                , String.valueOf(strArriveLatitude), String.valueOf(strCarNo), String.valueOf(strCarModel)
                                , String.valueOf(strDrvNm), String.valueOf(strDrvTNo) });
            }
            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("insertHistory null != db");
        }
    }

    /**
     * Removes the call with the given CALL_ID. Unlike the other delete methods, it prints SQL
     * errors as a stack trace instead of logging them.
     */
    public synchronized void deleteHistory(String strCallId)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            try
            {
                String strQuery = "DELETE FROM CALL_HISTORY WHERE CALL_ID=?;";
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery, new Object[] { String.valueOf(strCallId) });
            }
            catch(SQLException e)
            {
                e.printStackTrace();
            }

            db.close();
        }
        else
        {
            GalteVikLog.query("deleteHistory null != db");
        }
    }

    /**
     * Empties the CALL_HISTORY table. SQL errors are logged, and the database is still closed
     * afterwards.
     */
    public synchronized void deleteAllHistory()
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (null != db)
        {
            try
            {
                String strQuery = String.format("DELETE FROM CALL_HISTORY;");
                GalteVikLog.query(strQuery);
                db.execSQL(strQuery);
            }
            catch(SQLException e)
            {
                GalteVikLog.d("deleteAllHistory Exception %s", e.toString());
            }

            db.close();
        }
        else
        {
            GalteVikLog.query("deleteAllHistory null != db");
        }
    }

    /**
     * Trims old calls. It skips the 1000 newest rows by INSERT_DT and deletes up to the next 100
     * through deleteHistory. For example, with 1150 rows one call deletes the 1001st through the
     * 1100th, leaving 1050, and a second call removes the last 50 beyond 1000.
     */
    public synchronized void limitHistory()
    {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (null != db)
        {
            String strQuery;

            strQuery = String.format("SELECT CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT FROM CALL_HISTORY ORDER BY INSERT_DT DESC LIMIT 100 OFFSET %s", LIMIT_HISTORY);
            GalteVikLog.query(strQuery);

            Cursor cursor = db.rawQuery(strQuery, null);
            while (cursor.moveToNext()) {

                GalteVikLog.d("limitHistory " + cursor.getString(0));

                deleteHistory(cursor.getString(0));
            }

            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("limitHistory null != db");
        }
    }


    /**
     * Returns up to 1000 calls, newest INSERT_DT first. It returns null only when the database
     * object is null. Every column is read and logged, but only eight go into each item, and each
     * item's flag is set to false.
     */
    public synchronized ArrayList<HistoryContent> getHistory()
    {
        ArrayList<HistoryContent> arrHistory = null;

        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (null != db)
        {
            String strQuery;
            arrHistory = new ArrayList<HistoryContent>();

            strQuery = String.format("SELECT CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT FROM CALL_HISTORY ORDER BY INSERT_DT DESC LIMIT %s",LIMIT_HISTORY);
            GalteVikLog.query(strQuery);
            Cursor cursor = db.rawQuery(strQuery, null);
            while (cursor.moveToNext()) {

                GalteVikLog.query("loadHistory " + cursor.getString(0)
                        + ", " + cursor.getString(1)
                        + ", " + cursor.getString(2)
                        + ", " + cursor.getString(3)
                        + ", " + cursor.getString(4) + cursor.getString(5) + ", " + cursor.getString(6)
                        + ", " + cursor.getString(7) + ", " + cursor.getString(8) + ", " + cursor.getString(9)
                        + ", " + cursor.getString(10) + ", " + cursor.getString(11) + ", " + cursor.getString(12)
                        + ", " + cursor.getString(13));

                // Each index follows the SELECT column order: 0 CALL_ID, 1 START, 2 START_TIME, 5
                // ARRIVE, 6 ARRIVE_TIME, 9 CAR_NO, 11 DRV_NM, 13 INSERT_DT. The coordinates, car
                // model and driver phone are not carried into the item.
                arrHistory.add(new HistoryContent(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(5), cursor.getString(6), cursor.getString(9), cursor.getString(11), cursor.getString(13), false));
            }

            cursor.close();
            db.close();
        }
        else
        {
            GalteVikLog.query("loadHistory null != db");
        }

        return arrHistory;
    }

}
