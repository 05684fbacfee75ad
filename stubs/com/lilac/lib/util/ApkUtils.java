// Stand-in for the maker's base library's ApkUtils: hands a downloaded apk to the system
// installer.
package com.lilac.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkUtils {

    /**
     * Opens the installer for file. Answers whether the apk could NOT be handed to the installer
     * (the file is missing or no activity could be started), as its caller reads it ("installFailed").
     */
    public static boolean installApk(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
