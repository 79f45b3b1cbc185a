/*
 * Gates debug logging behind one static switch. setDebug stores the flag and the default tag, log
 * routes through d under that tag, and d drops every line while the flag is off.
 */
package xyz.lorbedex.instasaver.util;

import android.util.Log;

/**
 * The app's debug log: lines reach android.util.Log only while debug is on.
 */
public class AppLog {
    private static boolean debug = false;
    private static String tag = "AppLog";

    public static void setDebug(boolean debug, String tag) {
        AppLog.debug = debug;
        AppLog.tag = tag;
    }

    public static void log(String message) {
        d(tag, message);
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
