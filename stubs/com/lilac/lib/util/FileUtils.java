// Stand-in for the maker's base library's FileUtils: the file operations the app calls.
package com.lilac.lib.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The directory at relativePath under the external storage root, created (with its parents)
     * when missing.
     */
    public static File getOrCreateDir(String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
