// Stand-in for the Hyphenate IM SDK's PathUtil: the folders where the SDK keeps chat files.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /** The image folder under the app's files folder (the context EMClient.init got), created when missing. */
    public File getImagePath() {
        File dir = new File(EMClient.getInstance().getContext().getFilesDir(), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }
}
