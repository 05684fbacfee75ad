/*
 * Builds file paths for downloaded APKs inside a gzga/bmapp/apk directory, which FileUtils returns
 * and creates if it is absent.
 */
package cn.gov.draromex.trs.bmapp.util;

import android.text.TextUtils;

import com.lilac.lib.util.FileUtils;

import java.io.File;

public class ApkStorage {

    public static final String apkDir = "gzga" + File.separatorChar + "bmapp" + File.separatorChar + "apk" + File.separatorChar;

    public static String getApkPath(String apkName) {
        File apkDir = FileUtils.getOrCreateDir(ApkStorage.apkDir);
        // A null or empty name falls back to the current time in milliseconds as the file name.
        if(TextUtils.isEmpty(apkName)) {
            return  apkDir.getPath() + File.separatorChar + System.currentTimeMillis();
        }else
            return  apkDir.getPath() + File.separatorChar + apkName;
    }
}
