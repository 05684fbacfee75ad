// Stand-in for the Hyphenate IM SDK's EMClient: the IM service, held in this process. It keeps the
// accounts (created by the backend stand-in through createAccount when a user registers), the
// logged-in user, the chat, group and call managers. reset() is the stand-in's test hook.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMClient {
    private static volatile EMClient instance = new EMClient();
    private static Context appContext;

    /** Passwords by user name. */
    private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
    private volatile String currentUser;
    private volatile String hmsPushToken;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** The stand-in's test hook: forgets every account, the logged-in user, conversations and messages. */
    public static void reset() {
        instance = new EMClient();
        EMMessage.registry.clear();
    }

    /** Keeps the application context (PathUtil puts chat files under it). */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    /** Registers a user on the IM service; fails when the name is taken. */
    public void createAccount(String username, String pwd) throws HyphenateException {
        if (accounts.putIfAbsent(username, pwd) != null) {
            throw new HyphenateException("User already exist");
        }
    }

    /** Sets a user's password on the IM service (the backend does so when a password is reset). */
    public void changePassword(String username, String pwd) {
        accounts.put(username, pwd);
    }

    /** Logs in on the calling thread: 204 for an unknown user, 202 for a wrong password. */
    public void login(String username, String password, EMCallBack callback) {
        // Unlike the SDK, which logs in asynchronously against the server, this checks the
        // in-memory accounts and calls back before returning.
        String expected = accounts.get(username);
        if (expected == null) {
            callback.onError(204, "User not found");
        } else if (!expected.equals(password)) {
            callback.onError(202, "Invalid password");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    /** Logs out; unbindToken also drops the push token bound to the user. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (unbindToken) {
            hmsPushToken = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** True while a user is logged in (the login lasts for the process). */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The in-process service is reachable whenever a user is logged in. */
    public boolean isConnected() {
        // The SDK reports the live server connection; here it only reflects whether a user is
        // logged in.
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Binds the device's Huawei push token to the logged-in user, so the service can push to it. */
    public void sendHMSPushTokenToServer(String appId, String token) {
        hmsPushToken = token;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
