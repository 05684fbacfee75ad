// Stand-in for the maker's base library's PermissionManager: activities hand it their permission
// results (from onRequestPermissionsResult). It settles the requests made through it; nothing in
// this app makes one, so there is never a pending request to settle.
package com.lilac.lib.permission;

public class PermissionManager {

    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    /** No request is ever pending here (none is made through the manager), so the results are dropped. */
    public void dispatchResult(String[] permissions, int[] grantResults) {
    }
}
