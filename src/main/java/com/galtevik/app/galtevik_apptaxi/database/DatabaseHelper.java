/*
 * Keeps the taxi app's local SQLite store of notices, target cars, call history and two payment
 * tables behind one shared instance. Each query method opens the database, runs its statements and
 * closes it again. getInstance must be followed by open(context) before any other call, because
 * every query goes through the static OpenHelper that open creates. Each instance method takes the
 * instance lock, so reads, inserts and the trim passes run one at a time. Most insert methods look
 * up the key first and skip a duplicate, while insertHistory fills in blank times instead.
 * pushDpSend hands the pending payment rows to PaymentQueue.
 */
package com.galtevik.app.galtevik_apptaxi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CallRecord;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarItem;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.NoticeItem;
import com.galtevik.app.galtevik_apptaxi.process_service.payment.PaymentItem;
import com.galtevik.app.galtevik_apptaxi.process_service.payment.PaymentQueue;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

import java.util.ArrayList;

public class DatabaseHelper {

	/**
	 * <pre>
	 * Private
	 * </pre>
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		/**
		 * <pre>
		 * Constructor
		 * 
		 * @param context
		 * @param name
		 * @param factory
		 * @param version
		 * </pre>
		 */
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Builds all five tables of schema version 2 on a fresh file. The statements share one
		 * try, so an SQLException stops the remaining CREATEs and is only logged, not rethrown.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			if (null != db){
				String 	query = "";
				try {
					query = "CREATE TABLE NOTICE (SMSDATE TEXT PRIMARY KEY, SMSTEXT TEXT);"; 							db.execSQL(query);
					query = "CREATE TABLE CALL_HISTORY (CALL_ID TEXT PRIMARY KEY, START TEXT, START_TIME TEXT, START_LONGITUDE TEXT, START_LATITUDE TEXT, ARRIVE TEXT, ARRIVE_TIME TEXT, ARRIVE_LONGITUDE TEXT, ARRIVE_LATITUDE TEXT, CAR_NO TEXT, CAR_MODEL TEXT, DRV_NM TEXT, DRV_TNO TEXT, INSERT_DT DATETIME);";	db.execSQL(query);
					// CARNO has no declared type, so SQLite keeps each value in the type it was
					// bound with; insertCar always binds a string.
					query = "CREATE TABLE CAR (CARNO PRIMARY KEY);"; 																				db.execSQL(query);
					query = "CREATE TABLE DP_HISTORY (DP_DATE TEXT PRIMARY KEY, DP_START TEXT, DP_ARRIVE TEXT, DP_AMT TEXT);"; 						db.execSQL(query);
					query = "CREATE TABLE DP_SEND (DP_CALLID TEXT PRIMARY KEY, DP_CHARGE TEXT, DP_ADD TEXT);"; 										db.execSQL(query);
				} catch (SQLException e) {
					Logger.log("DBOpenHelper onCreate Exception ", e.toString());
				}
			}
		}

		/**
		 * Moving a file from version 1 to 2 runs both CREATEs below, giving it the same payment
		 * tables onCreate builds for new installs. SQLExceptions are not caught here, so they
		 * reach the caller of getWritableDatabase.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (null != db){
				if(oldVersion < newVersion){
					if( oldVersion < 2 ){
						String query = "";
						query = "CREATE TABLE DP_HISTORY (DP_DATE TEXT PRIMARY KEY, DP_START TEXT, DP_ARRIVE TEXT, DP_AMT TEXT);"; 						db.execSQL(query);
						query = "CREATE TABLE DP_SEND (DP_CALLID TEXT PRIMARY KEY, DP_CHARGE TEXT, DP_ADD TEXT);"; 										db.execSQL(query);						
					}
				}
			}
		}
		
	}
	
	/**
	 * <pre>
	 * Private Declaration
	 * </pre>
	 */
	private static DatabaseHelper instance = null;
	/**
	 * Stays null until open is called; isOpened reports exactly this null check.
	 */
	private static OpenHelper openHelper = null;
	
	/**
	 * <pre>
	 * Singleton
	 * @return DatabaseHelper
	 */
	public static DatabaseHelper getInstance(){
		// The class lock makes threads that race on the first call share a single instance.
		synchronized(DatabaseHelper.class){
			if( null == DatabaseHelper.instance ){
				DatabaseHelper.instance 	= new DatabaseHelper();
				Logger.log("new DBHelper()");
			}
		}
		return DatabaseHelper.instance;
	}
	
	/**
	 * <pre>
	 * DatabaseHelper open 
	 * @param context
	 * </pre>
	 */
	public synchronized void open(Context context){
		if( null == DatabaseHelper.openHelper ){
			// Only the first call creates the helper, so later calls with a different Context keep
			// the first one. Raising the version number passed here is what makes Android call
			// onUpgrade.
			DatabaseHelper.openHelper = new OpenHelper(context, "galtevik_apptaxi.db", null, 2);
			Logger.log("new DBOpenHelper()");
		}
	}
	
	/**
	 * @return true(DatabaseHelper is opened), false(DatabaseHelper is closed) 
	 */
	public synchronized boolean isOpened(){
		return ( null != DatabaseHelper.openHelper );
	}

	/**
	 * [ DatabaseHelper - 공지사항 ]
	 * 공지사항 삽입 
	 * @param smsDate
	 * @param smsText
	 */
	public synchronized void insertNotice(String smsDate, String smsText) {
		SQLiteDatabase db = null;
		// Needs open to have run first; while openHelper is null this line, and the matching line
		// in every query method, throws NullPointerException.
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "SELECT * FROM NOTICE WHERE SMSDATE=?;";
			Cursor 		cursor 	= null;
			Logger.logIgnored(query);
			// String.valueOf turns a null date into the text "null", so a null key matches a row
			// stored under that text rather than failing.
			cursor 				= db.rawQuery(query, new String[]{ String.valueOf(smsDate) });
			// Insert only if no row has this SMSDATE, so a repeat date keeps the first text and
			// drops the new one. The lookup and the insert run under one lock, so calls through
			// this instance cannot interleave between them. Cursor and database are closed even
			// when the insert throws.
			try {
				// The insert runs when the lookup returns no row; a cursor positioned on an
				// existing row skips it.
				if( null == cursor || true != cursor.moveToFirst()  || cursor.getCount() <= 0 ){
					query = "INSERT INTO NOTICE (SMSDATE, SMSTEXT) VALUES(?, ?);";
					Logger.logIgnored(query);
					db.execSQL(query, new Object[]{ String.valueOf(smsDate), String.valueOf(smsText) });
				}
			} finally {
				cursor.close();
				db.close();
			}
		}else{
			Logger.logIgnored("insertNotice null != db");
		}
	}

	/**
	 * [ DatabaseHelper - 공지사항 ]
	 * 공지사항 삭제 
	 * @param smsDate
	 */
	public synchronized void deleteNotice(String smsDate) {
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "";
			try {								 
				query = "DELETE FROM NOTICE WHERE SMSDATE=?;";
				Logger.logIgnored(query);
				// Deleting a date with no matching row changes nothing and raises no error.
				db.execSQL(query, new Object[]{ String.valueOf(smsDate) });
			} catch (SQLException e) {
				Logger.log("deleteNotice Exception %s", e.toString());
			}
			db.close();
		}else{
			Logger.logIgnored("deleteNotice null != db");
		}
	}
	
	/**
	 * [ DatabaseHelper - 공지사항 ]
	 * 모든 공지사항 삭제
	 */
	public synchronized void deleteAllNotice() {
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "";
			try {								 
				query = "DELETE FROM NOTICE;";
				Logger.logIgnored(query);
				db.execSQL(query);
			} catch (SQLException e) {
				Logger.log("deleteAllNotice Exception %s", e.toString());
			}
			db.close();
		}else{
			Logger.logIgnored("deleteAllNotice null != db");
		}
	}
	
	/**
	 * @description
	 *  DatabaseHelper - 공지사항
	 *  DB에 있는  NOTICE 레코드를 가져온다 
	 * @return ArrayList
	 *  NOTICE레코드 목록 
	 */
	public ArrayList<NoticeItem> loadNotice() {
		ArrayList<NoticeItem> vector = null;
		synchronized(this){
			SQLiteDatabase db = null;
			db = DatabaseHelper.openHelper.getReadableDatabase();
			if( null != db ){
				vector 				= new ArrayList<NoticeItem>();
				// SMSDATE is compared as text, so newest-first holds only for fixed-width dates
				// written most significant field first. At most the 100 newest rows come back.
				String 		query 	= "SELECT SMSDATE, SMSTEXT FROM NOTICE ORDER BY SMSDATE DESC LIMIT 100";
				Cursor 		cursor 	= null;
				Logger.logIgnored(query);
				cursor 				= db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					Logger.logIgnored("loadNotice %s, %s", cursor.getString(0), cursor.getString(1));
					vector.add(new NoticeItem(cursor.getString(0), cursor.getString(1)));
				}
				cursor.close();
				db.close();
				// The list may be empty; null is returned only when no database could be obtained.
				return vector;
			}else{
				Logger.logIgnored("loadNotice null != db");
			}
		}
		return null;
	}

	/**
	 * Replaced wholesale by loadNotices. getNotices returns this same list object, so callers
	 * share it rather than receiving a copy.
	 */
	private ArrayList<NoticeItem> notices = new ArrayList<NoticeItem>();

	/**
	 * Trims NOTICE to its limit, then keeps the newest notices for getNotices.
	 */
	public synchronized void loadNotices() {
		// Trimming first shrinks the table. The load that follows returns at most 100 rows either
		// way.
		limitNotice();
		ArrayList<NoticeItem> loaded = loadNotice();
		// Falls back to an empty list so getNotices never returns null after a load.
		notices = (null != loaded) ? loaded : new ArrayList<NoticeItem>();
	}

	public synchronized ArrayList<NoticeItem> getNotices() {
		return notices;
	}

	/**
	 * @description
	 *  DatabaseHelper - 공지사항
	 *  DB에 있는  NOTICE 레코드 중 제한 수를 넘어선 것은 삭제한다 
	 */
	public void limitNotice() {
		synchronized(this){
			SQLiteDatabase db = null;
			db = DatabaseHelper.openHelper.getReadableDatabase();
			if( null != db ){
				// Selects the rows ranked 101st to 110th newest, so one pass removes at most 10.
				// With 125 rows, ranks 101–110 go and 115 remain; the rest need further passes.
				String 		query 	= "SELECT SMSDATE, SMSTEXT FROM NOTICE ORDER BY SMSDATE DESC LIMIT 10 OFFSET 100";
				Cursor 		cursor 	= null;
				Logger.logIgnored(query);
				cursor 				= db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					Logger.logIgnored("limitNotice %s, %s", cursor.getString(0), cursor.getString(1));
					// Each row is removed through deleteNotice by its date. That call re-enters
					// the lock this thread already holds, since Java monitors are reentrant.
					deleteNotice(cursor.getString(0));
				}
				cursor.close();
				db.close();
			}else{
				Logger.logIgnored("limitNotice null != db");
			}
		}
	}
	
	/**
	 * [ DatabaseHelper - 대상차량 ]
	 * 대상차량 삽입
	 * @param car
	 */
	public synchronized void insertCar(String car) {
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "SELECT * FROM CAR WHERE CARNO=?;";
			Cursor 		cursor 	= null;
			Logger.logIgnored(query);
			cursor 				= db.rawQuery(query, new String[]{ String.valueOf(car) });
			// A car number already present is skipped, so CAR holds each number at most once.
			if( null == cursor || true != cursor.moveToFirst()  || cursor.getCount() <= 0 ){
				query = "INSERT INTO CAR (CARNO) VALUES(?);";
				Logger.logIgnored(query);
				db.execSQL(query, new Object[]{ String.valueOf(car) });
			}
			cursor.close();
			db.close();
		}else{
			Logger.logIgnored("insertCar null != db");
		}
	}
	
	/**
	 * [ DatabaseHelper - 대상차량 ]
	 * 대상차량 삭제 
	 * @param car
	 */
	public synchronized void deleteCar(String car) {
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "";
			try {								 
				query = "DELETE FROM CAR WHERE CARNO=?;";
				Logger.logIgnored(query);
				db.execSQL(query, new Object[]{ String.valueOf(car) });
			} catch (SQLException e) {
				Logger.log("deleteCar Exception %s", e.toString());
			}
			db.close();
		}else{
			Logger.logIgnored("deleteCar null != db");
		}
	}
	
	/**
	 * [ DatabaseHelper - 대상차량 ]
	 * 대상차량 목록 생성 
	 * @return ArrayList
	 */
	public ArrayList<CarItem> loadCar() {
		ArrayList<CarItem> vector = null;
		synchronized(this){
			SQLiteDatabase db = null;
			db = DatabaseHelper.openHelper.getReadableDatabase();
			if( null != db ){
				vector 					= new ArrayList<CarItem>();
				String 		query 		= "SELECT CARNO FROM CAR";
				Cursor 		cursor 		= null;
				Logger.logIgnored(query);
				cursor 					= db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					Logger.logIgnored("loadCar %s", cursor.getString(0));
					// Every loaded car is built with false as its second argument; no stored
					// column feeds it.
					vector.add(new CarItem(cursor.getString(0), false));
				}
				cursor.close();
				db.close();
				return vector;
			}else{
				Logger.logIgnored("loadCar null != db");
			}
		}
		return null;
	}
	
	/**
	 * [ DatabaseHelper - 콜이력 ]
	 * 콜이력 삽입  
	 * @param callId
	 * @param start
	 * @param startTime
	 * @param arrive
	 * @param arriveTime
	 * @param carNo
	 * @param drvNm
	 */
	public void insertHistory(String callId, String start, String startTime, String startLongitude, String startLatitude,
							  String arrive, String arriveTime, String arriveLongitude, String arriveLatitude,
							  String carNo, String carModel, String drvNm, String drvTno) {
		synchronized(this){
			SQLiteDatabase db = null;
			db = DatabaseHelper.openHelper.getWritableDatabase();
			if( null != db ){
				String 		query 	= "SELECT CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT FROM CALL_HISTORY WHERE CALL_ID=?;";
				Cursor 		cursor 	= null;
				Logger.logIgnored(query);
				cursor 				= db.rawQuery(query, new String[]{ String.valueOf(callId) });
				// An existing call only gets its blank times filled. An unknown call id gets a
				// full new row.
				if( null != cursor && true == cursor.moveToFirst()  && cursor.getCount() > 0 ){
					// 기존 이력에 비어있는 출발/도착 시각만 채운다
					boolean		startTimeUpdate 	= false;
					boolean		arriveTimeUpdate 	= false;
					
					// Column 2 is START_TIME and column 6 is ARRIVE_TIME. A time is written only
					// when the new value is non-empty and the stored one is empty. Example: stored
					// START_TIME "" and startTime "1030" set startTimeUpdate to true. A stored
					// "null" text has length 4 and is never overwritten. startTime and arriveTime
					// must be non-null here, or length() throws.
					startTimeUpdate 				= ( ( 0 < startTime.length() )		&& ( 0 == cursor.getString(2).length() )  );
					arriveTimeUpdate 				= ( ( 0 < arriveTime.length() )				  	&& ( 0 == cursor.getString(6).length() )  );

					// START, the car and driver columns and the coordinates are never changed
					// after the first insert.
					if( true == startTimeUpdate && true == arriveTimeUpdate ){										
						query = "UPDATE CALL_HISTORY SET START_TIME=?, ARRIVE_TIME=? WHERE  CALL_ID=?;";
						Logger.logIgnored(query);
						db.execSQL(query, new Object[]{ startTime, arriveTime, String.valueOf(callId) });
					}else if( true == startTimeUpdate ){
						query = "UPDATE CALL_HISTORY SET START_TIME=? WHERE  CALL_ID=?;";
						Logger.logIgnored(query);
						db.execSQL(query, new Object[]{ startTime, String.valueOf(callId) });
					}else if( true == arriveTimeUpdate ){
						query = "UPDATE CALL_HISTORY SET ARRIVE_TIME=? WHERE  CALL_ID=?;";
						Logger.logIgnored(query);
						db.execSQL(query, new Object[]{ arriveTime, String.valueOf(callId) });
					}
				}else{
					// INSERT_DT is filled by SQLite with local time at insert. Both loadHistory
					// and limitHistory sort by it.
					query = "INSERT INTO CALL_HISTORY (CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, datetime('now','localtime'));";
					Logger.logIgnored(query);
					db.execSQL(query, new Object[]{ String.valueOf(callId), String.valueOf(start), String.valueOf(startTime),
							String.valueOf(startLongitude), String.valueOf(startLatitude), String.valueOf(arrive),
							String.valueOf(arriveTime), String.valueOf(arriveLongitude), String.valueOf(arriveLatitude),
							String.valueOf(carNo), String.valueOf(carModel), String.valueOf(drvNm), String.valueOf(drvTno) });
				}
				cursor.close();
				db.close();
			}else{
				Logger.logIgnored("insertHistory null != db");
			}
		}
	}
	
	/**
	 * [ DatabaseHelper - 콜이력 ]
	 * 콜이력 삭제  
	 * @param callId
	 */
	public synchronized void deleteHistory(String callId){
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "";
			try {								 
				query = "DELETE FROM CALL_HISTORY WHERE CALL_ID=?;";
				Logger.logIgnored(query);
				db.execSQL(query, new Object[]{ String.valueOf(callId) });
			} catch (SQLException e) {
				e.printStackTrace();
			}
			db.close();
		}else{
			Logger.logIgnored("deleteHistory null != db");
		}
	}
	
	/**
	 * [ DatabaseHelper - 콜이력 ]
	 * 모든 콜이력 삭제
	 */
	public synchronized void deleteAllHistory(){
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "";
			try {								 
				query = "DELETE FROM CALL_HISTORY;";
				Logger.logIgnored(query);
				db.execSQL(query);
			} catch (SQLException e) {
				Logger.log("deleteAllHistory Exception %s", e.toString());
			}
			db.close();
		}else{
			Logger.logIgnored("deleteAllHistory null != db");
		}
	}
	
	/**
	 * [ DatabaseHelper - 콜이력 ]
	 * 가장 최근 1000건을 넘어선 콜이력을 최대 100건씩 삭제  
	 */
	public void limitHistory() {
		synchronized(this){
			SQLiteDatabase db = null;
			db = DatabaseHelper.openHelper.getReadableDatabase();
			if( null != db ){
				// Selects ranks 1001 to 1100 by INSERT_DT, so one pass deletes at most 100 rows.
				// With 1250 rows it removes 100 and leaves 1150.
				String 		query 	= "SELECT CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT FROM CALL_HISTORY ORDER BY INSERT_DT DESC LIMIT 100 OFFSET 1000";
				Cursor 		cursor 	= null;
				Logger.logIgnored(query);
				cursor 				= db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					Logger.log("limitHistory " + cursor.getString(0));
					// Goes through deleteHistory under the lock already held. That method prints
					// SQLExceptions rather than logging them.
					deleteHistory(cursor.getString(0));
				}
				cursor.close();
				db.close();
			}else{
				Logger.logIgnored("limitHistory null != db");
			}
		}
	}
	
	/**
	 * [ DatabaseHelper - 콜이력 ]
	 * 콜이력 목록 생성 
	 * @return
	 */
	public ArrayList<CallRecord> loadHistory() {
		ArrayList<CallRecord> vector = null;
		synchronized(this){
			SQLiteDatabase db = null;
			db = DatabaseHelper.openHelper.getReadableDatabase();
			if( null != db ){
				vector 								= new ArrayList<CallRecord>();
				// Returns at most the 1000 newest calls, matching the rows limitHistory keeps.
				String 		query 					= "SELECT CALL_ID, START, START_TIME, START_LONGITUDE, START_LATITUDE, ARRIVE, ARRIVE_TIME, ARRIVE_LONGITUDE, ARRIVE_LATITUDE, CAR_NO, CAR_MODEL, DRV_NM, DRV_TNO, INSERT_DT FROM CALL_HISTORY ORDER BY INSERT_DT DESC LIMIT 1000";
				Cursor 		cursor 					= null;
				Logger.logIgnored(query);
				cursor 								= db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					Logger.logIgnored("loadHistory " + cursor.getString(0) 	+ ", " +
								cursor.getString(1) + ", " +
								cursor.getString(2) + ", " +
								cursor.getString(3) + ", " +
								cursor.getString(4) +
								cursor.getString(5) + ", " +
								cursor.getString(6) + ", " +
								cursor.getString(7) + ", " +
								cursor.getString(8) + ", " +
								cursor.getString(9) + ", " +
								cursor.getString(10) + ", " +
								cursor.getString(11) + ", " +
								cursor.getString(12) + ", " +
								cursor.getString(13)
					);
					// Only CALL_ID, START, START_TIME, ARRIVE, ARRIVE_TIME, CAR_NO, DRV_NM and
					// INSERT_DT are passed on. The coordinate columns, CAR_MODEL and DRV_TNO
					// appear only in the log line above.
					vector.add(new CallRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(5), cursor.getString(6), cursor.getString(9), cursor.getString(11), cursor.getString(13), false));
				}
				cursor.close();
				db.close();
				return vector;
			}else{
				Logger.logIgnored("loadHistory null != db");
			}
		}
		return null;
	}

	/**
	 * [ DatabaseHelper - 결제 ]
	 * 결제이력 삽입 
	 * @param dpDate
	 * @param dpStart
	 * @param dpArrive
	 * @param dpAmt
	 */
	public synchronized void insertDPHistory(String dpDate, String dpStart, String dpArrive, String dpAmt) {
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "SELECT * FROM DP_HISTORY WHERE DP_DATE=?;";
			Cursor 		cursor 	= null;
			Logger.logIgnored(query);
			cursor 				= db.rawQuery(query, new String[]{ String.valueOf(dpDate) });
			// DP_DATE is the key, so a second payment with the same date string is dropped and the
			// first amounts stay.
			if( null == cursor || true != cursor.moveToFirst()  || cursor.getCount() <= 0 ){
				query = "INSERT INTO DP_HISTORY (DP_DATE, DP_START, DP_ARRIVE, DP_AMT) VALUES(?, ?, ?, ?);";
				Logger.logIgnored(query);
				db.execSQL(query, new Object[]{ String.valueOf(dpDate), String.valueOf(dpStart), String.valueOf(dpArrive), String.valueOf(dpAmt) });
			}
			cursor.close();
			db.close();
		}else{
			Logger.logIgnored("insertDPHistory null != db");
		}
	}

	/**
	 * [ DatabaseHelper - 결제 ]
	 * 결제정보로 전송 
	 * @param callId
	 * @param charge
	 * @param addAmount
	 */
	public synchronized void insertDPSend(String callId, String charge, String addAmount) {
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "SELECT * FROM DP_SEND WHERE DP_CALLID=?;";
			Cursor 		cursor 	= null;
			Logger.logIgnored(query);
			cursor 				= db.rawQuery(query, new String[]{ String.valueOf(callId) });
			// One pending send per call id: a repeat call id keeps the first charge and added
			// amount.
			if( null == cursor || true != cursor.moveToFirst()  || cursor.getCount() <= 0 ){
				query = "INSERT INTO DP_SEND (DP_CALLID, DP_CHARGE, DP_ADD) VALUES(?, ?, ?);";
				Logger.logIgnored(query);
				db.execSQL(query, new Object[]{ String.valueOf(callId), String.valueOf(charge), String.valueOf(addAmount) });
			}
			cursor.close();
			db.close();
		}else{
			Logger.logIgnored("insertDPSend null != db");
		}
	}

	/**
	 * [ DatabaseHelper - 결제 ]
	 * 결제정보로 전송 삭제 
	 * @param callId
	 */
	public synchronized void deleteDPSend(String callId) {
		SQLiteDatabase db = null;
		db = DatabaseHelper.openHelper.getWritableDatabase();
		if( null != db ){
			String 		query 	= "";
			try {								 
				query = "DELETE FROM DP_SEND WHERE DP_CALLID=?;";
				Logger.logIgnored(query);
				db.execSQL(query, new Object[]{ String.valueOf(callId) });
			} catch (SQLException e) {
				Logger.log("deleteDPSend Exception %s", e.toString());
			}
			db.close();
		}else{
			Logger.logIgnored("deleteDPSend null != db");
		}
	}

	/**
	 * [ DatabaseHelper - 결제 ]
	 * 결제정보로 전송 정보 가져오기 
	 */
	public void pushDpSend() {
		synchronized(this){
			SQLiteDatabase db = null;
			db = DatabaseHelper.openHelper.getReadableDatabase();
			if( null != db ){
				ArrayList<PaymentItem> 	vector = new ArrayList<PaymentItem>();;
				// Orders by DP_CALLID as text, which is the order PaymentQueue receives the items
				// in.
				String 		query 		= "SELECT DP_CALLID, DP_CHARGE, DP_ADD FROM DP_SEND ORDER BY DP_CALLID";
				Cursor 		cursor 		= null;
				Logger.logIgnored(query);
				cursor 					= db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					vector.add(new PaymentItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
				}
				// A non-empty result replaces the queue's payments, and an empty table passes
				// null. The cast binds that null to the ArrayList parameter type. Rows stay in
				// DP_SEND here; only deleteDPSend removes them.
				if( vector.size() > 0 ){
					PaymentQueue.getInstance().setPayments(vector);
				}else{
					PaymentQueue.getInstance().setPayments((ArrayList<PaymentItem>)null);
				}
				cursor.close();
				db.close();
			}else{
				Logger.logIgnored("getDPSend null != db");
			}
		}
	}
}
