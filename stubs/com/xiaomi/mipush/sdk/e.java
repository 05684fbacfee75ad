// Stand-in for the Xiaomi push SDK's Logger (obfuscated name e): switches the SDK's own log on and
// takes the app's logger, which then receives every line the SDK logs.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.a.a.a.a_2;

public class e {

    private static final String TAG = "MiPush";

    private static boolean enabled;
    private static a_2 logger;

    /** Enables the SDK's log: from now on its lines also go to logcat under the tag "MiPush". */
    public static void a(Context context) {
        enabled = true;
    }

    /** Sets the app's logger; every later line the SDK logs is handed to it. */
    public static void a(Context context, a_2 appLogger) {
        logger = appLogger;
    }

    /** Logs one line of the SDK. */
    static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
        if (logger != null) {
            logger.a(message);
        }
    }
}
