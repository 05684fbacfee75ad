// Stand-in for the maker's base library's ObjectStore: keeps one object per class, by Java
// serialization, in a file named after the class in the app's files directory, so it survives a
// restart.
package com.lilac.lib.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectStore {

    private static File fileFor(Context context, Class<?> type) {
        return new File(context.getFilesDir(), type.getName());
    }

    /**
     * Writes obj to the file of its class, replacing what was there. False when it can't.
     */
    public static boolean save(Context context, Serializable obj) {
        if (obj == null) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileFor(context, obj.getClass())));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The object stored for type, or null when none is stored or it can't be read.
     */
    public static Object load(Context context, Class<?> type) {
        File file = fileFor(context, type);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object obj = in.readObject();
            return type.isInstance(obj) ? obj : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Removes the object stored for type.
     */
    public static boolean delete(Context context, Class<?> type) {
        File file = fileFor(context, type);
        return !file.exists() || file.delete();
    }
}
