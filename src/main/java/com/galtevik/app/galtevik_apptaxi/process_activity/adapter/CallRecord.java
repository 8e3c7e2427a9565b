/*
 * Holds one dispatch call's details as strings supplied by the caller, plus two list flags, and
 * derives display values from the start and arrive date-times. getStartDate, getStartTime and
 * getArriveTime pass the raw strings to GalteVikUtil. getStartDateSuffix builds on getStartDate by
 * parsing its result back into a Date to find the weekday. The remove-view flag and the checked
 * flag are kept apart, so a list can show delete boxes without marking any row.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CallRecord
{
   private String m_strCallId = "";			// 접수번호
   private String m_strStart = "";			// 출발지
   private String m_strStartDateTime = "";	// 출발일시
   private String m_strArrive = "";			// 도착지
   private String m_strArriveDateTime ="";	// 도착일시
   private String m_strCarNo = "";			// 차량번호
   private String m_strDrvNm = "";			// 기사성명
   private String m_strInsertDt = "";		// 배차일시
   private boolean m_bRemoveView = false;	// 리스트 삭제버튼 보이기 여부
   private boolean m_bRemove = false;		// 리스트 삭제 체크여부
  
   /**
    * Every new record starts unchecked, whatever the view flag is. The insert date has no setter,
    * so it is fixed here.
    */
   public CallRecord(String strCallId, String strStart, String strStartDateTime, String strArrive, String strArriveDateTime, String strCarNo, String strDrvNm, String strInsertDt, boolean bRemoveView)
   {
      m_strCallId = strCallId;
      m_strStart = strStart;
      m_strStartDateTime = strStartDateTime;
      m_strArrive = strArrive;
      m_strArriveDateTime = strArriveDateTime;
      m_strCarNo = strCarNo;
      m_strDrvNm = strDrvNm;
      m_strInsertDt = strInsertDt;
      m_bRemoveView = bRemoveView;
      m_bRemove = false;
   }
   
   public void setCallId(String strCallId)
   {
      m_strCallId = strCallId;
   }
   
   public void setStart(String strStart)
   {
      m_strStart = strStart;
   }

   public void setStartDateTime(String strStartDateTime)
   {
      m_strStartDateTime = strStartDateTime;
   }

   public void setArrive(String strArrive)
   {
      m_strArrive = strArrive;
   }
   
   public void setArriveDateTime(String strArriveDateTime)
   {
      m_strArriveDateTime = strArriveDateTime;
   }

   public void setCarNo(String strCarNo)
   {
      m_strCarNo = strCarNo;
   }

   public void setDrvNm(String strDrvNm)
   {
      m_strDrvNm = strDrvNm;
   }
   
   public void setRemoveView(boolean bRemoveView)
   {
      m_bRemoveView = bRemoveView;
   }
   
   public void setChecked(boolean bRemove)
   {
      m_bRemove = bRemove;
   }
   
   public String getCallId()
   {
      return m_strCallId;
   }
   
   public String getStartName()
   {
      return m_strStart;
   }

   /**
    * Returns the raw start date-time string, not a formatted time; use getStartTime for the time
    * part.
    */
   public String getCallTime()
   {
      return m_strStartDateTime;
   }

   public String getArriveName()
   {
      return m_strArrive;
   }

   public String getArriveDateTime()
   {
      return m_strArriveDateTime;
   }

   public String getCarNo()
   {
      return m_strCarNo;
   }
   
   public String getDriverName()
   {
      return m_strDrvNm;
   }
   
   public String getInsertDate()
   {
      return m_strInsertDt;
   }
   
   public boolean isChecked()
   {
      return m_bRemove;
   }
   
   public boolean isRemoveMode()
   {
      return m_bRemoveView;
   }
   
   /**
    * Returns a weekday string, or the empty string when getStartDate yields nothing or its text
    * cannot be parsed.
    */
   public String getStartDateSuffix()
   {
      String strDate = getStartDate();
      String strDayOfWeek = "";
      
      // An empty date is returned at once, so the parse below never sees it.
      if (strDate.length() == 0)
      {
         return strDate;
      }
      
      // The text from getStartDate must begin with the yyyy-MM-dd pattern, or parse throws and the
      // weekday stays empty.
      SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
      try
      {
         Date date = simpleFormat.parse(strDate);
         
         Calendar cal = Calendar.getInstance();
         cal.setTime(date);
         
         // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and that number is what
         // the utility turns into text.
         strDayOfWeek = GalteVikUtil.getStringDayOfWeek(cal.get(Calendar.DAY_OF_WEEK));
      }
      catch (ParseException e)
      {
         // On failure the trace is only printed and strDayOfWeek stays empty, so callers never see
         // the exception.
         e.printStackTrace();
      }
      
      return strDayOfWeek;
   }
   
   public String getStartDate()
   {
      return GalteVikUtil.getChangeDateTimeToDateFormat(m_strStartDateTime);
   }
   
   public String getStartTime()
   {
      return GalteVikUtil.getChangeDateTimeToTimeFormat(m_strStartDateTime);
   }

   public String getArriveTime()
   {
      return GalteVikUtil.getChangeDateTimeToTimeFormat(m_strArriveDateTime);
   }
}
