// Stand-in for the Xiaomi push SDK's Logger: switches the SDK's own log on and
// takes the app's logger, which then receives every line the SDK logs.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static final String TAG = "MiPush";

    private static boolean enabled;
    private static LoggerInterface logger;

    /** Enables the SDK's log: from now on its lines also go to logcat under the tag "MiPush". */
    public static void enablePushFileLog(Context context) {
        // Unlike the SDK, this stub writes no log file.
        enabled = true;
    }

    /** Sets the app's logger; every later line the SDK logs is handed to it. */
    public static void setLogger(Context context, LoggerInterface appLogger) {
        logger = appLogger;
    }

    /** Logs one line of the SDK. */
    static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
        if (logger != null) {
            logger.log(message);
        }
    }
}
