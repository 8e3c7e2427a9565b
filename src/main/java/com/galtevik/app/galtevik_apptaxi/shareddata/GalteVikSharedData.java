/*
 * Stores the current taxi call and a few settings in one private SharedPreferences file named
 * "call", with a static save/get pair for each value, so every key shares one namespace. A null
 * context makes a save do nothing and a get return its default. saveCall writes the whole call
 * record in one commit. loadCall reads those same keys back into a CallInfo, and
 * checkTakeOnLoadCall reads two of them to decide whether the saved call is in the boarded state.
 * Byte fields are stored as decimal strings and parsed with GalteVikUtil.getByte, so key names and
 * value types must match exactly between save and load.
 */
package com.galtevik.app.galtevik_apptaxi.shareddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.galtevik.app.galtevik_apptaxi.process_service.state.CallInfo;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class GalteVikSharedData {
    /**
     * Overwrites any earlier region; the value is kept until it is saved again.
     */
    public static void saveCallRegion(Context context, String strCallRegion){
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putString("callRegion", strCallRegion);
                Logger.log("saveCallRegion[%s]",strCallRegion);
                // commit() writes to storage before it returns, so it blocks the calling thread;
                // its boolean result is ignored, so a failed write goes unnoticed.
                editor.commit();
            }
        }
    }

    /**
     * Returns "" both when the context is null and when no region was ever saved, so callers
     * cannot tell these cases apart.
     */
    public static String getCallRegion(Context context){
        String strCallRegion = "";
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                strCallRegion = sharedPreference.getString("callRegion", "");
            }
        }
        return strCallRegion;
    }

    public static void saveMap(Context context, int nMap){
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putInt("map", nMap);
                Logger.log("saveMap[%d]",nMap);
                editor.commit();
            }
        }
    }

    /**
     * Traced cases: null context gives -1, a missing "map" key gives -1, and a stored 2 gives 2.
     */
    public static int getMap(Context context){
        int nMap = -1;
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            // Overwritten on the next line when preferences are returned; 0 is left only if
            // getSharedPreferences gives null.
            nMap = 0;
            if(null!=sharedPreference){
                nMap = sharedPreference.getInt("map", -1);
            }
        }
        return nMap;
    }

    /**
     * Only ever writes true, and no method in this class sets the flag back to false, so
     * isStipulation stays true after the first save.
     */
    public static void saveStipulation(Context context){
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("stipulation", true);
                editor.commit();
            }
        }
    }

    public static boolean isStipulation(Context context){
        boolean bStipulation = false;
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                bStipulation = sharedPreference.getBoolean("stipulation", false);
            }
        }
        return bStipulation;
    }

    /**
     * The string is stored as given, with no format check; getSmsDate returns it unchanged.
     */
    public static void saveSmsDate(Context context, String strSmsDate){
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putString("smsdate", strSmsDate);
                editor.commit();
            }
        }
    }

    public static String getSmsDate(Context context){
        String strSmsDate = "";
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                strSmsDate = sharedPreference.getString("smsdate", "");
            }
        }
        return strSmsDate;
    }

    public static void saveCarNo(Context context, String strCarNo){
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putString("carNo", strCarNo);
                editor.commit();
            }
        }
    }

    public static String getCarNo(Context context){
        String strCarNo = "";
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                strCarNo = sharedPreference.getString("carNo", "");
            }
        }
        return strCarNo;
    }

    /**
     * All seventeen values go into one editor and a single commit, so they are stored together. A
     * null string argument removes that key, because SharedPreferences treats putString with null
     * as remove; loadCall then reads "".
     */
    public static void saveCall(Context context,
                                byte byCallSuccess,
                                byte byCallType,
                                String strCallNumber,
                                boolean bViewNumber,
                                boolean bVoiceCall,
                                String strStartName,
                                int nStartLongitude,
                                int nStartLatitude,
                                String strArriveName,
                                int nArriveLongitude,
                                int nArriveLatitude,
                                String strCallID,
                                String strRcvCallTime,
                                String strReservationTime,
                                String strMemo,
                                String strAdditionalFee,
                                String strTakeOnTime
    ){
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                SharedPreferences.Editor editor = sharedPreference.edit();
                // Byte fields are stored as decimal strings (for example -1 becomes "-1") and read
                // back with GalteVikUtil.getByte.
                editor.putString("m_byCallSuccess", ""+byCallSuccess);
                editor.putString("m_byCallType", ""+byCallType);
                editor.putString("m_strCallNumber", strCallNumber);
                editor.putBoolean("m_bViewNumber", bViewNumber);
                editor.putBoolean("m_bVoiceCall", bVoiceCall);
                editor.putString("m_strStartName", strStartName);
                editor.putInt("m_nStartLongitude", nStartLongitude);
                editor.putInt("m_nStartLatitude", nStartLatitude);
                editor.putString("m_strArriveName", strArriveName);
                editor.putInt("m_nArriveLongitude", nArriveLongitude);
                editor.putInt("m_nArriveLatitude", nArriveLatitude);
                editor.putString("m_strCallID", strCallID);
                editor.putString("m_strRcvCallTime", strRcvCallTime);
                editor.putString("m_strReservationTime", strReservationTime);
                editor.putString("m_strMemo", strMemo);
                editor.putString("m_strAdditionalFee", strAdditionalFee);
                editor.putString("m_strTakeOnTime", strTakeOnTime);

                editor.commit();
            }
        }
    }

    /**
     * callInfo must not be null when context is non-null. Missing keys give neutral values: bytes
     * 0 (getByte of ""), ints 0, booleans false, strings "".
     */
    public static void loadCall(Context context, CallInfo callInfo){
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                // Arguments follow the same order as saveCall's parameters up to
                // m_strAdditionalFee; reordering either method without the other swaps fields
                // silently.
                callInfo.setCallInfo(
                        GalteVikUtil.getByte(sharedPreference.getString("m_byCallSuccess", "")),
                        GalteVikUtil.getByte(sharedPreference.getString("m_byCallType", "")),
                        sharedPreference.getString("m_strCallNumber", ""),
                        sharedPreference.getBoolean("m_bViewNumber", false),
                        sharedPreference.getBoolean("m_bVoiceCall", false),
                        sharedPreference.getString("m_strStartName", ""),
                        sharedPreference.getInt("m_nStartLongitude", 0),
                        sharedPreference.getInt("m_nStartLatitude", 0),
                        sharedPreference.getString("m_strArriveName", ""),
                        sharedPreference.getInt("m_nArriveLongitude", 0),
                        sharedPreference.getInt("m_nArriveLatitude", 0),
                        sharedPreference.getString("m_strCallID", ""),
                        sharedPreference.getString("m_strRcvCallTime", ""),
                        sharedPreference.getString("m_strReservationTime", ""),
                        sharedPreference.getString("m_strMemo", ""),
                        sharedPreference.getString("m_strAdditionalFee", "")
                        );
                // The take-on time is not among setCallInfo's arguments, so it is set by this
                // separate call after the rest of the record.
                callInfo.setTakeOnTime(sharedPreference.getString("m_strTakeOnTime", ""));
            }
        }
    }

    // 승차 상태로 저장된 콜 정보가 있는지 체크한다.
    public static boolean checkTakeOnLoadCall(Context context){
        // Stays false for a null context, missing preferences or a record that does not match.
        boolean bTakeOnCall = false;
        if(null!=context){
            SharedPreferences sharedPreference = context.getSharedPreferences("call", Activity.MODE_PRIVATE);
            if(null!=sharedPreference){
                // A missing or unparsable value gives 0, so when no call was ever saved the result
                // is false.
                byte byCallSuccess = GalteVikUtil.getByte(sharedPreference.getString("m_byCallSuccess",""));
                String strTakeOnTime = sharedPreference.getString("m_strTakeOnTime","");
                // 콜정보가 있고, 승차 시간이 있다면 승차 상태로 판단
                if( (1==byCallSuccess) && (strTakeOnTime.length() > 0) ){
                    bTakeOnCall = true;
                }
            }
        }
        return bTakeOnCall;
    }
}
