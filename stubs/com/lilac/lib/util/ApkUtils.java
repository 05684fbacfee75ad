// Stand-in for the maker's base library's ApkUtils: hands a downloaded apk to the system
// installer.
package com.lilac.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkUtils {

    /**
     * Opens the installer for file. True when the installer was started; false when the file is
     * missing or no activity could be started.
     */
    public static boolean installApk(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
