// Stand-in for the maker's base library's DeviceUtils: an id of this device, sent with the login.
package com.lilac.lib.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final String KEY_DEVICE_ID = "lilac_device_id";

    /**
     * The system's ANDROID_ID; where there is none, an id generated once and kept in the
     * preferences, so it stays the same.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        id = prefs.getString(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.putString(context, KEY_DEVICE_ID, id);
        }
        return id;
    }
}
