// Stand-in for the maker's base library's SharedPreferencesHelper: reads and writes values in one
// SharedPreferences file of the app.
package com.lilac.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static final String PREFS_NAME = "lilac_preferences";
    private static SharedPreferencesHelper instance;

    public static synchronized SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The string stored under key, or defValue when there is none.
     */
    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * The long stored under key, or defValue when there is none.
     */
    public long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }
}
