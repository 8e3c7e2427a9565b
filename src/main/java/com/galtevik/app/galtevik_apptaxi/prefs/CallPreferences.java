/*
 * Reads and writes call-related settings in the private SharedPreferences file "call": whether the
 * terms were agreed, the fields of the current call, an SMS date, a car number and a
 * deferred-payment call. Each saver commits synchronously, and each getter returns false, "" or 0
 * for a key never written. saveCallInfo and loadCallInfo form a pair over the same keys, and
 * isTakeOnAvailable reads two of those keys directly. Most methods return early on a null context,
 * but the deferred-payment ones do not check it.
 */
package com.galtevik.app.galtevik_apptaxi.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtevik.app.galtevik_apptaxi.process_service.call.CallInfo;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class CallPreferences {
    public static void setStipulationAgreed(Context context) {
        if (context == null) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean("stipulation", true);
            // commit blocks until the write reaches disk.
            spe.commit();
        }
    }

    /**
     * Stores every field of the current call under its own key so loadCallInfo can rebuild it. The
     * two byte values are saved as decimal strings, so byCallSuccess 1 becomes "1", and the
     * coordinates are stored as the ints given.
     */
    public static void saveCallInfo(Context context, byte byCallSuccess, byte byCallType, String strCallNumber,
                                 boolean bViewNumber,boolean bVoiceCall, String strStartName, int nStartLongitude, int nStartLatitude,
                                 String strArriveName, int nArriveLongitude, int nArriveLatitude,
                                 String strCallID, String strRcvCallTime, String strReservationTime, String strMemo, String strAdditionalFee, String strTakeOnTime) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("m_byCallSuccess", "" + byCallSuccess);
            spe.putString("m_byCallType", "" + byCallType);
            spe.putString("m_strCallNumber", strCallNumber);
            spe.putBoolean("m_bViewNumber", bViewNumber);
            spe.putBoolean("m_bVoiceCall", bVoiceCall);
            spe.putString("m_strStartName", strStartName);
            spe.putInt("m_nStartLongitude", nStartLongitude);
            spe.putInt("m_nStartLatitude", nStartLatitude);
            spe.putString("m_strArriveName", strArriveName);
            spe.putInt("m_nArriveLongitude", nArriveLongitude);
            spe.putInt("m_nArriveLatitude", nArriveLatitude);
            spe.putString("m_strCallID", strCallID);
            spe.putString("m_strRcvCallTime", strRcvCallTime);
            spe.putString("m_strReservationTime", strReservationTime);
            spe.putString("m_strMemo", strMemo);
            spe.putString("m_strAdditionalFee", strAdditionalFee);
            spe.putString("m_strTakeOnTime", strTakeOnTime);
            spe.commit();
        }
    }

    /**
     * Reads the keys written by saveCallInfo and passes them to callInfo.update in the same order,
     * then sets the take-on time with a separate call. Missing keys become "", false or 0, and a
     * byte string that is missing or not a valid byte becomes 0. callInfo must be non-null.
     */
    public static void loadCallInfo(Context context, CallInfo callInfo) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            callInfo.update(
                    Utils.toByteOrZero(sp.getString("m_byCallSuccess", "")),
                    Utils.toByteOrZero(sp.getString("m_byCallType", "")),
                    sp.getString("m_strCallNumber", ""),
                    sp.getBoolean("m_bViewNumber", false),
                    sp.getBoolean("m_bVoiceCall", false),
                    sp.getString("m_strStartName", ""),
                    sp.getInt("m_nStartLongitude", 0),
                    sp.getInt("m_nStartLatitude", 0),
                    sp.getString("m_strArriveName", ""),
                    sp.getInt("m_nArriveLongitude", 0),
                    sp.getInt("m_nArriveLatitude", 0),
                    sp.getString("m_strCallID", ""),
                    sp.getString("m_strRcvCallTime", ""),
                    sp.getString("m_strReservationTime", ""),
                    sp.getString("m_strMemo", ""),
                    sp.getString("m_strAdditionalFee", "")
            );
            callInfo.setTakeOnTime(sp.getString("m_strTakeOnTime",""));
        }
    }

    /**
     * Returns "" when context is null or no date has been saved.
     */
    public static String getSmsDate(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            return sp.getString("smsdate", "");
        }
        return "";
    }

    public static void saveSmsDate(Context context, String smsdate) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("smsdate", smsdate);
            spe.commit();
        }
    }

    /**
     * There is no null check here, so context must be non-null. The three values overwrite any
     * deferred-payment call saved before.
     */
    public static void saveDeferredPaymentCall(Context context, String callID, String startName, String arriveName) {
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("DP_CallID", callID);
            spe.putString("DP_StartName", startName);
            spe.putString("DP_ArriveName", arriveName);
            spe.commit();
        }
    }

    public static void saveCarNo(Context context, String carNo) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("carNo", carNo);
            spe.commit();
        }
    }

    /**
     * Defaults to false, so the terms count as not agreed until setStipulationAgreed has run.
     */
    public static boolean isStipulationAgreed(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            return sp.getBoolean("stipulation", false);
        }
        return false;
    }

    public static String getCarNo(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            return sp.getString("carNo", "");
        }
        return "";
    }

    /**
     * The three deferred-payment getters also require a non-null context and return "" for keys never
     * saved.
     */
    public static String getDeferredPaymentCallId(Context context){
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            return sp.getString("DP_CallID", "");
        }
        return "";
    }
    public static String getDeferredPaymentStartName(Context context){
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            return sp.getString("DP_StartName", "");
        }
        return "";
    }
    public static String getDeferredPaymentArriveName(Context context){
        SharedPreferences sp = context.getSharedPreferences("call", 0);

        if (sp != null) {
            return sp.getString("DP_ArriveName", "");
        }
        return "";
    }

    /**
     * True only when the saved call-success value parses to 1 and a non-empty take-on time has
     * been saved. For example, "1" with "" gives false, and "0" or a missing value gives false
     * whatever the time.
     */
    public static boolean isTakeOnAvailable(Context context){
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("call", 0);
        if(null != sp){
            if(1 == Utils.toByteOrZero(sp.getString("m_byCallSuccess",""))){
                if(0 <  sp.getString("m_strTakeOnTime","").length())
                    return true;
            }
        }
        return false;
    }

}
