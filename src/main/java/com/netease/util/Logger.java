/*
 * Static logging helpers over android.util.Log, each writing only when the compile-time DEBUG flag
 * is true.
 */
package com.netease.util;

import android.util.Log;

public class Logger {
    /** TAG **/
    private static final String TAG = "Logger";

    /**日志开关**/
    public static final boolean DEBUG = true;

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (DEBUG) {
            Log.w(TAG, msg, tr);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The caller's tag becomes a message prefix joined by a space, so v("Net", "done") logs "Net
     * done" under the tag Logger.
     */
    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(TAG, tag + " " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG, tag + " " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG, tag + " " + msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.w(TAG, tag + " " + msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(TAG, tag + " " + msg);
        }
    }

    /**
     * The throwable goes to Log so its stack trace is printed after the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(TAG, tag + " " + msg, tr);
        }
    }
}
