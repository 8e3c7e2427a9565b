/*
 * Debug logging that only acts when AppConfig reports a test server. Messages are formatted
 * printf-style, sent to logcat under one tag, and appended to an hourly text file in a Log folder
 * on external storage. deleteOldLogs prunes those files by the hour stamp in their names, the same
 * stamp writeLogFile puts there.
 */
package com.galtevik.app.galtevik_apptaxi.util;

import android.os.Environment;
import android.util.Log;

import com.galtevik.app.galtevik_apptaxi.AppConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;

public class Logger {

    public static void log(String format_string, Object ... formatArgs) {
        if (!AppConfig.isTestServer()) {    //실서버에서는 로그남기지 않음
            return;
        }
        // java.util.Formatter is used, so format_string takes %s, %d and the like, and an argument
        // that does not fit its specifier throws from format.
        StringBuilder sb = new StringBuilder(1024*8);
        Formatter logMessage = new Formatter(sb);
        logMessage.format(format_string, formatArgs);

        String text = logMessage.toString();


        if (true == AppConfig.isTestServer()) {
            Log.d("TaxiLink", text);
        }

        if (true == AppConfig.isTestServer()) {
            writeLogFile(text);
        }
    }

    /**
     * Accepts the same arguments as log and discards them.
     */
    public static void logIgnored(String format_string, Object ... args) {

    }

    // Deletes log files whose hour stamp is more than three days old
    public static void deleteOldLogs() {
        String szLogDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Log/";
        File oDirectory = new File(szLogDir);

        if (false == oDirectory.exists()) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
        Calendar oCalendar = Calendar.getInstance();
        // The cutoff is now minus three days as yyyyMMddHH, for example "2016031015".
        oCalendar.add(Calendar.DATE, -3);
        String oVerifyDate = sdf.format(oCalendar.getTime());

        File[] files = Utils.listFilesWithSuffix(oDirectory, ".txt");

        if (files == null) {
            return;
        }

        for (int i = 0 ;  i < files.length ; i ++ ) {
            // Names are "TaxiLink-" plus a ten-digit hour stamp plus ".txt", 23 characters in all.
            // Characters 9 to length-4 yield the stamp: "TaxiLink-2016030712.txt" gives
            // "2016030712", which is below the cutoff above and so is deleted. A stamp that does
            // not parse as an int becomes 0 and is always below the cutoff.
            if (files[i].getName().length() > 18) {
                String yymmddhh = files[i].getName().substring(9, files[i].getName().length()-4);
                if (yymmddhh != null) {
                    if (Utils.toIntOrZero(oVerifyDate) > Utils.toIntOrZero(yymmddhh)) {
                        if (true == files[i].delete()) {
                            // These log calls write into the same folder, so in test mode a
                            // deletion adds lines to the current hour's file.
                            log("logDelete success[%s]", files[i].getName());
                        }
                        else {
                            log("logDelete fail[%s]", files[i].getName());
                        }
                    }
                }
            }
        }

    }

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };


    public static void writeLogFile(String log) {
        try {
            String strTimeDate = Utils.getCurrentTime("yyyyMMddHHmmss");
            // The first ten characters of the timestamp are yyyyMMddHH, so one file is used per
            // hour, opened below in append mode.
            String szName = String.format("%s-%s%s", "TaxiLink", strTimeDate.substring(0, 10), ".txt");

            String szLogDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Log/";
            File oDirectory = new File(szLogDir);

            if (false == oDirectory.exists()) {
                oDirectory.mkdirs();
            }

            BufferedWriter out = new BufferedWriter(new FileWriter(szLogDir + szName, true));

            try {
                // Each line is prefixed with "mm:ss", since the file name already holds the hour,
                // and ends with CRLF.
                out.write(strTimeDate.substring(10,12) + ":" + strTimeDate.substring(12,14)+" " + log + "\r\n");
                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            // Any failure, such as missing storage access, is only reported to logcat, so writing
            // a log never throws to the caller.
            Log.d("TaxiLink","writeLog : " + e.toString());
        }
    }
}
