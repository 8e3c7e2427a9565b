/*
 * Reports whether the app currently holds particular runtime permissions. Each static method
 * checks one or two manifest permissions through ContextCompat.checkSelfPermission and returns
 * true only when every permission it checks is PERMISSION_GRANTED. The methods only read
 * permission state and none of them asks the user for a grant, so callers still need a separate
 * request step when a method returns false.
 */
package com.galtevik.app.galtevik_apptaxi.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionMgr
{
    // 전화
    public static boolean isUseReadPhone(Context context)
    {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) return false; else return true;
    }

    // GPS
    public static boolean isUseGps(Context context)
    {
        // Location counts as usable only when both the fine and the coarse permission are granted,
        // so one denied permission is enough to return false.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return false; else return true;
    }

    // 녹음
    public static boolean isUseRecord(Context context)
    {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) return false; else return true;
    }

    // 쓰기
    public static boolean isUseWriteStorage(Context context)
    {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) return false; else return true;
    }

    // 전화걸기
    public static boolean isUseSendcall(Context context)
    {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)) return false; else return true;
    }
}
