/*
 * Static helpers shared across the app: Android system queries (running services, installed and
 * launchable packages, GPS and network state), window helpers, date and time strings, lenient
 * string-to-number parsing, and packing of ints and shorts into byte arrays and back. getLong,
 * getInt and getByte return 0 for null, empty or malformed text instead of throwing, and the
 * date-format helpers build on them. The byte helpers read or write a caller's array at a given
 * offset, so the array must hold at least offset plus the field width. Most multi-byte helpers are
 * big-endian; only setShortLittle and setIntLittle write little-endian.
 */
package com.galtevik.app.galtevik_apptaxi.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.galtevik.app.galtevik_apptaxi.process_activity.dialog.AlertGalteVikDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GalteVikUtil {
    /**
     * Field widths in bytes (1, 2 and 4), matching the byte, short-style word and int-style dword
     * helpers below.
     */
    public static final int LENGTH_BYTE = 1;
    public static final int LENGTH_WORD = 2;
    public static final int LENGTH_DWORD = 4;

    public static void runAlertGalteVikDialog(Context context, Handler rcvHandler, int nMessageWhat, int nMessageArg1, String strContent, String strLeftBtnText, String strRightBtnText){
        AlertGalteVikDialog alertGalteVikDialog = new AlertGalteVikDialog(context, rcvHandler, nMessageWhat, nMessageArg1, strContent, strLeftBtnText, strRightBtnText);
        alertGalteVikDialog.show();
    }

    /**
     * Matches the full class name of each running service exactly, so a simple class name without
     * its package never matches.
     */
    public static boolean isServiceRunning(Context context, String strServiceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (strServiceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void setForegroundActivity(Context context, int nTaskId){
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // MOVE_TASK_WITH_HOME places the home screen behind the task; moveTaskToFront needs the
        // REORDER_TASKS permission.
        am.moveTaskToFront(nTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
    }

    // 항상 false를 반환한다.
    public static boolean setForegroundActivity(Context context, String strPackageName){
        boolean bSuccess = false;
        return bSuccess;
    }

    /**
     * Checks every installed application, including ones with no launcher activity, which
     * isPackage would miss. The package name must match exactly.
     */
    public static boolean isInstall(String strPackageName, Context context){
        // 설치된 애플리케이션 리스트 가져와서 설치되어 있는지 체크한다.
        List<ApplicationInfo> installedPkgList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appFmc : installedPkgList) {
            if (appFmc.packageName.equals(strPackageName))
                return true;
        }
        return false;
    }

    // 런처에 등록된 앱 중 패키지명이 strPackageName과 같은 앱이 있는지 체크한다.
    public static boolean isPackage(String strPackageName, Context context){
        boolean isExist = false;

        PackageManager pkgMgr = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Returns one entry for each launcher activity, so one package can appear more than once;
        // the loop below stops at the first match.
        List<ResolveInfo> mApps = pkgMgr.queryIntentActivities( mainIntent, 0);

        try {
            for (int i=0; i<mApps.size(); i++) {
                // Matches the whole name, so "com.a" does not match "com.ab". Only apps with a
                // launcher activity are seen.
                if(mApps.get(i).activityInfo.packageName.equals(strPackageName)){
                    isExist = true;
                    break;
                }
            }
        }
        catch (Exception e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * Returns true when the app is started or the store page is opened, and false only when the
     * package has no launcher entry and bConnectUrl is false.
     */
    public static boolean startPackage(String strPackageName, Context context, boolean bConnectUrl){
        boolean bProcess = true;
        if( (true==GalteVikUtil.isPackage(strPackageName, context)) ){
            // 패키지가 존재할때
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(strPackageName);
            // NEW_TASK is needed because context may be a service or application context, and
            // starting an activity from one without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            // 패키지가 없을때 마켓으로 연결
            if (true == bConnectUrl) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackageName)));
            } else {
                bProcess = false;
            }
        }
        return bProcess;
    }

    public static boolean isGpsEnable(Context context){
        // [GPS] 기능 사용 여부 체크
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService can return null, which is reported as GPS off.
        if(null == locationManager){
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // WIFI 또는 모바일 네트워크가 연결(중)인지 체크한다.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active Wi-Fi or mobile network that is connected or connecting; any
        // other network type, or no active network, gives false.
        return ((networkInfo != null) &&
                (((networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        && networkInfo.isConnectedOrConnecting())
                        || ((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        && networkInfo.isConnectedOrConnecting())));
    }

    /**
     * Returns null when folder is not a directory or cannot be read. The suffix match is
     * case-sensitive: ".log" matches "a.log" but not "a.LOG".
     */
    public static File[] searchByEndsWith(File folder, final String strEndsWith){
        File[] files = folder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(strEndsWith);
            }});
        return files;
    }

    public static void hideActionBar(Activity activity){
        View decorView = activity.getWindow().getDecorView();
        if ( null != decorView ) {
            // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; the block below also hides the
            // action bar when the activity has one.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        {
            ActionBar actionBar = activity.getActionBar();
            if(null!=actionBar){
                actionBar.hide();
            }
        }
    }

    /**
     * An interrupt ends the wait early with no error, and the thread's interrupted flag is left
     * cleared. TTSHelper.ttsSync calls this with 100 ms per step while polling.
     */
    public static void sleep(long sleep){
        try{
            Thread.sleep(sleep);
        }catch(InterruptedException e){

        }
    }

    public static String getStringDayOfWeek(String strDate){
        String strDayOfWeek = "";
        // Only "" is checked here; a null strDate throws on length().
        if(strDate.length()==0){
            return strDayOfWeek;
        }

        // yyyyMMdd 형태의 날짜를 파싱한다.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        Date date = null;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; only text that cannot be parsed reaches the catch and gives "".
            date = simpleDateFormat.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            strDayOfWeek = getStringDayOfWeek(cal.get(Calendar.DAY_OF_WEEK));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strDayOfWeek;
    }

    public static String getStringDayOfWeek(int nDayOfWeek){
        // Index 0 is a placeholder so that Calendar's DAY_OF_WEEK (1 for Sunday through 7 for
        // Saturday) indexes the array directly: 2 gives "(월)".
        String[] strDayNum = {"","(일)","(월)","(화)","(수)","(목)","(금)","(토)"};
        if(nDayOfWeek<=0 ||nDayOfWeek >=8){
            return "";
        }
        return strDayNum[nDayOfWeek];
    }

    public static String getCurTime(String strFormat){
        /* 현재 날짜와 시간을 알 수 잇는 객체 생성 */
        Date date = new Date();
        /* 현재 날짜와 시간을 형식화 */
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat);
        /* 현재 시간을 출력 */
        String strCurTime = simpleDateFormat.format(date);
        return strCurTime;
    }

    // strDateTime 이 현재시간에 주어진 '분'만큼 추가한 시간보다 큰지 비교해서 true or false 반환(같으면 false를 반환)
    public static boolean isCompareWithinDateTime(String strDateTime, int nMinute){
        boolean bWithin = false;
        if(null!=strDateTime&&0!=strDateTime.length()){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, nMinute);
            String strWithinTime = simpleDateFormat.format(calendar.getTime());
            Logger.log("isCompareWithinDateTime[%s,%s]%s", strDateTime, strWithinTime ,(getLong(strDateTime) > getLong(strWithinTime)));
            // Both sides are 14-digit yyyyMMddHHmmss numbers, which sort in time order, so numeric
            // comparison works; strDateTime must use the same format. With the limit ending in
            // 103000, an input ending in 103100 on that day gives true and one ending in 103000
            // gives false.
            bWithin = (getLong(strDateTime) > getLong(strWithinTime));
        }
        return bWithin;
    }

    public static long getCurTime(){
        // 1970.1.1 ~ 현재 시간 까지의 밀리초를 반환 한다.
        return Calendar.getInstance().getTimeInMillis();
    }


    // 받아온 데이터가 yyyymmddHHmmss 형태로 들어 올 때
    public static String getChangeDateTimeFormat(String strDateTime){
        String strDateTimeFormat = "";
        if(null!=strDateTime&&strDateTime.length()==14){
            // Month and day pass through getInt, which drops leading zeros; year and time keep
            // their digits. Month 07, day 05 and time 093005 give "yyyy-7-5 09:30:05"; any length
            // other than 14 gives "".
            strDateTimeFormat = strDateTime.substring(0,4)+"-"+getInt(strDateTime.substring(4,6))+"-"+getInt(strDateTime.substring(6,8));
            strDateTimeFormat += " ";
            strDateTimeFormat += strDateTime.substring(8,10)+":"+strDateTime.substring(10,12)+":"+strDateTime.substring(12,14);
        }
        return strDateTimeFormat;
    }

    // 받아온 데이터가 yyyymmddHHmmss 형태로 들어 올 때
    public static String getChangeDateTimeToDateFormat(String strDateTime){
        // yyyy-M-d 형태의 문자열로 출력
        String strDateTimeFormat = "";
        // Any input longer than 7 characters is accepted, so a date-only yyyyMMdd string works as
        // well as a full 14-digit value.
        if(null!=strDateTime&&strDateTime.length()>7){
            // 월, 일 앞의 0은 제거한다.
            strDateTimeFormat = strDateTime.substring(0,4)+"-"+getInt(strDateTime.substring(4,6))+"-"+getInt(strDateTime.substring(6,8));
        }
        return strDateTimeFormat;
    }

    // 받아온 데이터가 yyyymmddHHmmss 형태로 들어 올 때
    public static String getChangeDateTimeToTimeFormat(String strDateTime){
        // HH:mm 형태의 문자열 출력
        String strTimeFormat = "";
        // Needs exactly 14 characters; the seconds are dropped, so "...093005" gives "09:30".
        if(null!=strDateTime&&strDateTime.length()==14){
            strTimeFormat = strDateTime.substring(8,10)+":"+strDateTime.substring(10,12);
        }
        return strTimeFormat;
    }

    public static String getMainActDate(){
        String strDate = "";

        int nDayofweek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        String strDayofweek = "";

        // Calendar DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the chain covers every
        // value.
        if ( nDayofweek == 1 ) {
            strDayofweek = "일요일";
        }
        else if ( nDayofweek == 2 ) {
            strDayofweek = "월요일";
        }
        else if ( nDayofweek == 3 ) {
            strDayofweek = "화요일";
        }
        else if ( nDayofweek == 4 ) {
            strDayofweek = "수요일";
        }
        else if ( nDayofweek == 5 ) {
            strDayofweek = "목요일";
        }
        else if ( nDayofweek == 6 ) {
            strDayofweek = "금요일";
        }
        else if ( nDayofweek == 7 ) {
            strDayofweek = "토요일";
        }
        // MONTH counts from 0, so 1 is added to print January as 1월.
        strDate = String.format("%d월 %d일 %s", (Calendar.getInstance().get(Calendar.MONTH)+1),
                Calendar.getInstance().get(Calendar.DATE),
                strDayofweek
        );

        return strDate;
    }

    /**
     * HOUR_OF_DAY is the 24-hour clock and both fields are padded to two digits: 9:05 PM gives
     * "21:05".
     */
    public static String getMainActTime(int nCount){
        // 현재시간을 HH:mm 형태로 출력한다.
        String strDate = String.format("%02d:%02d",
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE)
        );

        return strDate;
    }

    /**
     * A result of 0 can mean "0", null, empty or bad input: "12a" gives 0, as does a value outside
     * the long range.
     */
    public static long getLong(String strLong){
        long nLong = 0;
        if(null!=strLong&&strLong.length()>0){
            try{
                nLong = Long.parseLong(strLong);
            }catch (NumberFormatException e){

            }
        }
        return nLong;
    }

    public static int getInt(String strInt){
        int nInt = 0;
        if(null!=strInt&&strInt.length()>0){
            try{
                nInt = Integer.parseInt(strInt);
            }catch (NumberFormatException e){

            }
        }
        return nInt;
    }

    /**
     * Byte.parseByte accepts only -128 to 127, so "200" gives 0 while "-1" gives -1.
     */
    public static byte getByte(String strByte){
        byte byByte = 0;
        if(null!=strByte&&strByte.length()>0){
            try{
                byByte = Byte.parseByte(strByte);
            }catch (NumberFormatException e){

            }
        }
        return byByte;
    }

    /**
     * Reads a signed byte as unsigned 0 to 255: -1 gives 255 and -128 gives 128.
     */
    public static int getUCharToInt(byte byByte){
        int nInt = 0;
        if(byByte<0){
            nInt = byByte + 256;
        }else{
            nInt = byByte;
        }
        return nInt;
    }

    /**
     * Subtracts 256 until the value is below 256, so 300 gives 44 and 256 gives 0; negative values
     * are returned unchanged.
     */
    public static int getIntToUChar(int nInt){
        int nUChar = nInt;
        while(nUChar>=256){
            nUChar = nUChar - 256;
        }
        return nUChar;
    }

    public static String byteToString(byte[] buffer, int nOffset, int nLength, String strCharset){
        String strData = "";
        try {
            // trim() strips characters up to and including the space, so NUL padding at the ends
            // of a fixed-width field is removed too. An unsupported charset name gives "".
            strData = new String(buffer,nOffset,nLength,strCharset).trim();
        } catch (UnsupportedEncodingException e) {

        }
        return strData;
    }

    //int형 값을 byte배열로.
    public static final byte[] setInt(byte[] dest, int offset, int i){
        //java에서는 4byte로 int값을 표현한다.
        dest[offset + 3] = (byte) (i & 0xFF);		//00000000 00000000 00000000 00001110
        // Big-endian: 0x01020304 is written as 01 02 03 04 starting at offset.
        dest[offset + 2] = (byte) ((i >> 8) & 0xFF);	//00000000 00000000 00001111 00000000
        dest[offset + 1] = (byte) ((i >> 16) & 0xFF);	//00000000 00001111 00000000 00000000
        dest[offset] = (byte) ((i >> 24) & 0xFF);	//0000111 00000000 00000000 00000000
        // Returns the same array it was given, so calls can be chained.
        return dest;
    }

    /**
     * Keeps only the low 32 bits, so 0x100000005L is written as 00 00 00 05.
     */
    public static final byte[] setInt2(byte[] dest, int offset, long l){
        // long 값의 하위 4byte를 byte배열로.
        dest[offset + 3] = (byte) (l & 0xFF);
        dest[offset + 2] = (byte) ((l >> 8) & 0xFF);
        dest[offset + 1] = (byte) ((l >> 16) & 0xFF);
        dest[offset]     = (byte) ((l >> 24) & 0xFF);
        return dest;
    }

    //short형 값을 byte배열로.
    public static final byte[] setShort(byte[] dest, int offset, short s){
        //java에서는 2byte로 short값을 표현한다.
        dest[offset + 1] = (byte) (s & 0xFF);
        // Big-endian: 0x1234 is written as 12 34.
        dest[offset    ] = (byte) ((s >> 8) & 0xFF);
        return dest;
    }

    // short byte배열을 short형으로.
	public static final short byteToShort(byte[] src, int offset) {
		// Masking each byte with 0xFF stops sign extension; FF FE gives (short)0xFFFE, which is
		// -2.
		return (short)(((src[offset  ] & 0xFF)<<8) | (src[offset+1] & 0xFF));
	}
	public static final short byteToShort(byte[] src){
		return byteToShort(src,0);
	}

    //int byte배열을 int형으로.
    public static final int byteToInt(byte[] src, int offset) {
        // Reads four big-endian bytes; 80 00 00 00 gives Integer.MIN_VALUE.
        return ((src[offset  ] & 0xFF)<<24)|
                ((src[offset+1] & 0xFF)<<16)|
                ((src[offset+2] & 0xFF)<<8)|
                (src[offset+3] & 0xFF);
    }

    /**
     * Unlike byteToShort, the result is an unsigned int, so FF FE gives 65534.
     */
    public static final int byte2ToInt(byte[] src, int offset) {
        return ((src[offset  ] & 0xFF)<<8)|
                (src[offset+1] & 0xFF);
    }

    //len 바이트를 상위 바이트부터 채워 int형으로.
    public static final int byteToInt(byte[] src, int offset, int len){
        int intValue = 0;
        for (int i = 0; i < len; i++) {
            // Bytes fill from the highest position down, so len 2 with 12 34 gives 0x12340000, not
            // 0x1234; len must be at most 4.
            intValue |= (src[offset + i] & 0xFF) << (3 - i) * 8;
        }

        return intValue;
    }

    public static final int byteToInt(byte[] src){
        return byteToInt(src,0);
    }

    //int byte배열을 long형으로.
    public static final long byteToLong(byte[] src, int offset) {
        // The low word is masked with 0xFFFFFFFFL so that its sign bit, as in 0x80000000, does not
        // fill the high 32 bits with ones.
        return (((long)byteToInt(src,offset)<<32) | ( (long)byteToInt(src,offset+4)&0xFFFFFFFFL));
    }
    public static final long byteToLong(byte[] src){
        return byteToLong(src,0);
    }

    public static final double byteToDouble(byte[] buffer, int offset) {
        long temp = byteToLong(buffer, offset);

        // Reads the eight big-endian bytes as IEEE 754 bits: 3F F0 followed by six zero bytes
        // gives 1.0.
        return  Double.longBitsToDouble(temp);
    }

    public static final double byteToDouble(byte[] src){
        return byteToDouble(src, 0);
    }

    //short형 값을 little type byte배열로.
    public static final void setShortLittle(byte[] dest, int offset, short s){
        //java에서는 2byte로 short값을 표현한다.
        dest[offset    ] = (byte) (s & 0xFF);
        // Little-endian, unlike setShort: 0x1234 is written as 34 12, and nothing is returned.
        dest[offset + 1] = (byte) ((s >> 8) & 0xFF);

    }

    //int형 값을 little type byte배열로.
    public static final void setIntLittle(byte[] dest, int offset, int i){
        //java에서는 4byte로 int값을 표현한다.
        dest[offset + 0] = (byte) (i & 0xFF);		//00000000 00000000 00000000 00001000
        // Little-endian: 0x01020304 is written as 04 03 02 01 starting at offset.
        dest[offset + 1] = (byte) ((i >> 8) & 0xFF);	//00000000 00000000 00000100 00000000
        dest[offset + 2] = (byte) ((i >> 16) & 0xFF);	//00000000 00010000 00000000 00000000
        dest[offset + 3] = (byte) ((i >> 24) & 0xFF);	//00100000 00000000 00000000 00000000


    }
}
