// Stand-in for the maker's base library's PermissionManager: keeps the permission requests that
// wait for the user's answer and settles them when an activity hands the results back through
// dispatchResult (from onRequestPermissionsResult).
package com.lilac.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionManager {

    /**
     * Told once whether every permission of a request was granted.
     */
    public interface Callback {
        void onGranted();

        void onDenied(List<String> denied);
    }

    private static final int REQUEST_CODE = 0x4C4C;
    private static PermissionManager instance;

    private final List<Pending> pending = new ArrayList<Pending>();

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Asks for the permissions not yet granted; the callback hears at once when all are granted,
     * otherwise when the results reach dispatchResult.
     */
    public void request(Activity activity, String[] permissions, Callback callback) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 23
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        synchronized (pending) {
            pending.add(new Pending(missing, callback));
        }
        activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * Records each result and settles every waiting request whose permissions are now all
     * answered.
     */
    public void dispatchResult(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        List<Pending> done = new ArrayList<Pending>();
        synchronized (pending) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                for (Pending request : pending) {
                    request.answer(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                Pending request = it.next();
                if (request.waiting.isEmpty()) {
                    it.remove();
                    done.add(request);
                }
            }
        }
        for (Pending request : done) {
            if (request.callback == null) {
                continue;
            }
            if (request.denied.isEmpty()) {
                request.callback.onGranted();
            } else {
                request.callback.onDenied(request.denied);
            }
        }
    }

    private static class Pending {
        final List<String> waiting;
        final List<String> denied = new ArrayList<String>();
        final Callback callback;

        Pending(List<String> waiting, Callback callback) {
            this.waiting = waiting;
            this.callback = callback;
        }

        void answer(String permission, boolean granted) {
            if (waiting.remove(permission) && !granted) {
                denied.add(permission);
            }
        }
    }
}
