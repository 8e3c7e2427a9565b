/*
 * Static helpers used across the app: big-endian int and short packing for byte buffers, lenient
 * string-to-number parsing that falls back to 0, formatting of fixed-width yyyyMMddHHmmss strings,
 * and device checks for GPS, network and running services. The time helpers read the device clock
 * and default time zone through Calendar and SimpleDateFormat. The timestamp strings they produce
 * compare correctly as numbers because every field has a fixed width.
 */
package com.galtevik.app.galtevik_apptaxi.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.galtevik.app.galtevik_apptaxi.process_activity.dialog.TwoButtonDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * Reads four bytes big-endian, so 00 00 01 02 gives 258; the & 0xff stops bytes above 0x7F
     * from sign-extending.
     */
    public static final int readInt(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xff) << 24) |
                ((buffer[offset + 1] & 0xff) << 16) |
                ((buffer[offset + 2] & 0xff) << 8) |
                ((buffer[offset + 3] & 0xff));
    }

    public static final short readShort(byte[] buffer, int offset) {
        return (short) (((buffer[offset] & 0xff) << 8) |
                (buffer[offset + 1] & 0xff));
    }

    /**
     * Writes the high byte first, the inverse of readShort, and returns the same buffer so calls
     * can be chained.
     */
    public static final byte[] writeShort(byte[] buffer, int offset, short value) {
        buffer[offset + 1] = (byte) (value & 0xff);
        buffer[offset] = (byte) ((value >> 8) & 0xff);

        return buffer;
    }

    public static final byte[] writeInt(byte[] buffer, int offset, int value) {
        buffer[offset + 3] = (byte) (value & 0xff);
        buffer[offset + 2] = (byte) ((value >> 8) & 0xff);
        buffer[offset + 1] = (byte) ((value >> 16) & 0xff);
        buffer[offset] = (byte) ((value >> 24) & 0xff);
        return buffer;
    }

    /**
     * Writes the low 32 bits of value, big-endian, into the same four bytes writeInt would.
     */
    public static final byte[] writeLong(byte[] buffer, int offset, long value) {
        buffer[offset + 3] = (byte) (value & 0xff);
        buffer[offset + 2] = (byte) ((value >> 8) & 0xff);
        buffer[offset + 1] = (byte) ((value >> 16) & 0xff);
        buffer[offset] = (byte) ((value >> 24) & 0xff);
        return buffer;
    }

    /**
     * Returns 0 for null, empty or unparsable text, including numbers outside -128..127 such as
     * "200", so a stored 0 cannot be told apart from a failed parse.
     */
    public static byte toByteOrZero(String text) {
        byte result = 0;
        if (text != null) {
            if (text.length() > 0) {
                try {
                    result = Byte.parseByte(text);
                } catch (NumberFormatException e) {

                }
            }
        }
        return result;
    }

    public static long toLongOrZero(String longString) {
        long value = 0;

        if (longString != null)
        {
            if (longString.length() > 0) {
                try {
                    value = Long.parseLong(longString);
                } catch (NumberFormatException e) {

                }
            }

        }
        return value;
    }

    /**
     * Follows the same rule as toByteOrZero over the int range: "2016" gives 2016 and "20xx" gives
     * 0.
     */
    public static int toIntOrZero(String intString) {
        int value = 0;

        if (intString != null) {
            if (intString.length() > 0) {
                try {
                    value = Integer.parseInt(intString);
                } catch (NumberFormatException e) {

                }
            }
        }

        return value;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime(String pattern) {
        Date oCurrentDate = new Date();
        // The pattern is applied in the default locale and time zone; a pattern with invalid
        // letters throws IllegalArgumentException.
        SimpleDateFormat oDateFormat = new SimpleDateFormat(pattern);

        return oDateFormat.format(oCurrentDate);
    }

    public static String getWeekdayName(int dayOfWeek) {
        // dayOfWeek follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Index 0 is
        // a placeholder, and values outside 1..7 return "".
        String[] weekdays = {"", "(일)", "(월)", "(화)", "(수)", "(목)", "(금)", "(토)"};

        if (dayOfWeek > 0 && dayOfWeek < 8) {
            return weekdays[dayOfWeek];
        }

        return "";
    }

    public static String getWeekdayNameOf(String yyyyMMdd) {
        // yyyyMMdd must be non-null. SimpleDateFormat is lenient by default, so "20160230" rolls
        // over to 1 March; an unparsable string returns "" after its stack trace is printed.
        if (yyyyMMdd.length() == 0) {
            return "";
        }
        SimpleDateFormat dateFormat =new SimpleDateFormat("yyyyMMdd");
        Date date;

        try {
            date = dateFormat.parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return Utils.getWeekdayName(calendar
                    .get(Calendar.DAY_OF_WEEK));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (manager == null) {
            return false;
        }

        // Reports whether the GPS provider is switched on, not whether a fix is available.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Only an active Wi-Fi or mobile network that is connected or connecting counts; other
        // network types, or no active network, return false.
        if (activeNetwork != null) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnectedOrConnecting()) {
                return true;
            }
            else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnectedOrConnecting()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isServiceRunning(Context context, String serviceClassName){
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        // Compares the fully qualified class name against every running service the system
        // reports.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    public static String decodeString(byte[] buffer, int offset, int length, String encoding) {
        String decode_str = "";
        try
        {
            // Decodes length bytes from offset in the named charset and trims surrounding
            // whitespace, including NUL padding; an unsupported charset name yields "".
            decode_str= new String(buffer, offset, length, encoding).trim();
        }
        catch (UnsupportedEncodingException e) {

        }

        return decode_str;
    }

    public static void bringTaskToFront(Context context, int taskID) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // MOVE_TASK_WITH_HOME places the home screen behind the task when it moves to the front.
        am.moveTaskToFront(taskID, ActivityManager.MOVE_TASK_WITH_HOME);
    }

    public static void showDialog(Context context, Handler handler, int what, int arg, String message, String leftLabel, String rightLabel) {
        TwoButtonDialog dialog = new TwoButtonDialog(context, handler, what, arg, message, leftLabel, rightLabel);

        dialog.show();

    }

    public static long currentTimeMillis() {
        Calendar oCalendar = Calendar.getInstance();

        // Gives the same epoch milliseconds as System.currentTimeMillis, read through Calendar.
        return oCalendar.getTimeInMillis();
    }

    // True when the given time lies after now plus the given minutes
    public static boolean isWithinDateTime(String yyyyMMddHHmmss, int withinMinutes) {
        if (yyyyMMddHHmmss == null) {
            return false;
        }

        if (yyyyMMddHHmmss.length() == 0) {
            return false;
        }

        // Null or empty input returns false above. For example, now 2016-03-07 12:00:00 with
        // withinMinutes 10 gives compareDate "20160307121000"; the input "20160307121500" is
        // larger as a 14-digit long, so the result is true.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, withinMinutes);

        String compareDate = simpleDate.format(calendar.getTime());

        Logger.log("isCompareWithinDateTime[%s,%s]%s", yyyyMMddHHmmss, compareDate, Utils.toLongOrZero(yyyyMMddHHmmss) > Utils.toLongOrZero(compareDate));

        return Utils.toLongOrZero(yyyyMMddHHmmss) > Utils.toLongOrZero(compareDate) ? true : false;
    }

    public static String formatDateTime(String strDateTime) {
        if (strDateTime != null) {
            // "20160307090502" becomes "2016-3-7 09:05:02": month and day lose their leading zeros
            // through toIntOrZero, while the time fields keep them. Any length other than 14
            // returns "".
            if (strDateTime.length() == 14) {
                strDateTime = strDateTime.substring(0, 4) + "-" + Utils.toIntOrZero(strDateTime.substring(4, 6)) + "-" + Utils.toIntOrZero(strDateTime.substring(6, 8)) + " "
                        + strDateTime.substring(8, 10) + ":" + strDateTime.substring(10, 12) + ":" + strDateTime.substring(12, 14);

                return strDateTime;
            }
        }
        return "";
    }

    public static String formatDate(String date) {
        if (date != null) {
            // Needs at least eight characters and uses only the first eight, so a full 14-digit
            // time also works: "20160307090502" gives "2016-3-7".
            if (date.length() > 7) {
                String result = date.substring(0,4) + "-" + toIntOrZero(date.substring(4,6)) + "-" + toIntOrZero(date.substring(6, 8));
                return result;
            }
        }

        return "";
    }

    public static String formatTime(String time) {
        if (time != null) {
            // Returns "HH:mm" from a 14-character time, for example "09:05"; other lengths give
            // "".
            if (time.length() == 14) {
                return time.substring(8, 10) + ":" + time.substring(10, 12);
            }
        }

        return "";
    }

    public static File [] listFilesWithSuffix(File dir, final String suffix){
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match is case-sensitive, so ".TXT" does not match ".txt".
                if (name.endsWith(suffix)) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        // File.listFiles returns null when dir is not a directory or cannot be read, so callers
        // must check for null.
        File [] files = dir.listFiles(filter);

        return files;
    }
    public static void sleep(long millis)
    {
        try {
            // An interruption ends the sleep early and is swallowed, leaving the thread's
            // interrupt flag cleared.
            Thread.sleep(millis);
        } catch (InterruptedException e) {

        }
    }
}
