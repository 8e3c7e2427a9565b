/*
 * Static checks of whether the runtime permissions for phone state, location, storage and placing
 * calls are currently granted to the app. Each returns true only when the check reports
 * PERMISSION_GRANTED.
 */
package com.galtevik.app.galtevik_apptaxi.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {

    /**
     * 전화상태가 요구되는 과정들의 플레그
     * */
    public static boolean hasPhoneStatePermission(Context context) {
        // ContextCompat keeps the check usable on API levels before runtime permissions, where a
        // permission declared in the manifest reports as granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 위치정보가 요구되는 과정들의 플레그
     * */
    public static boolean hasLocationPermission(Context context) {
        // Location counts as granted only when both fine and coarse location are granted; if
        // either is denied, the result is false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 저장소 접근이 요구되는 과정들의 플레그
     * */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 콜에 관계되는 과정들의 플레그
     * */
    public static boolean hasCallPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
