// Stand-in for the Xiaomi push SDK's MiPushClient: registers the app for push,
// which gives it a registration id (the push token), and sets the alias messages can be pushed to.
// Results reach the app's PushMessageReceiver subclass as broadcasts (see PushMessageReceiver).
// The registration id and alias are kept in the app's shared preferences "mipush_stand_in".
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIAS = "alias";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Registers the app with its push app id and key. The first registration of an
     * app id generates a new registration id; later ones return the same id. The result ("register"
     * command, the id as its argument, code 0) is delivered to the receiver.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        // Unlike the SDK, which gets the id from the push server and can report failure, this stub
        // makes it locally and always reports code 0.
        if (regId == null || !appId.equals(prefs.getString(KEY_APP_ID, null))) {
            byte[] bytes = new byte[48];
            RANDOM.nextBytes(bytes);
            regId = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
            prefs.edit().putString(KEY_APP_ID, appId).putString(KEY_REG_ID, regId).apply();
        }
        Logger.log("register appId=" + appId + " regId=" + regId);
        PushMessageReceiver.send(context, PushMessageReceiver.TYPE_REGISTER,
                new MiPushCommandMessage("register", Collections.singletonList(regId), 0, null, null));
    }

    /**
     * Sets the alias (with an optional category) messages can be pushed to. The result
     * ("set-alias" command, the alias as its argument, code 0) is delivered to the receiver.
     */
    public static void setAlias(Context context, String alias, String category) {
        // The SDK registers the alias on the server; here it is only stored.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        Logger.log("set-alias alias=" + alias);
        PushMessageReceiver.send(context, PushMessageReceiver.TYPE_COMMAND,
                new MiPushCommandMessage("set-alias", Collections.singletonList(alias), 0, null, category));
    }

    /** The registration id given by the last registration, or null before any. */
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    /**
     * Stand-in hook (no counterpart in the SDK): the user clicks the notification of a message with
     * the given content, pushed to the alias set last. Delivers the message to the receiver's
     * onNotificationMessageClicked, as the SDK does for a real click. Tests use it to simulate a
     * clicked push.
     */
    public static void deliverNotificationClick(Context context, String content) {
        MiPushMessage message = new MiPushMessage();
        message.messageId = UUID.randomUUID().toString();
        message.content = content;
        message.alias = prefs(context).getString(KEY_ALIAS, null);
        message.messageType = message.alias != null ? 1 : 0;
        message.notified = true;
        message.notifyId = RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
        Logger.log("notification clicked messageId=" + message.messageId);
        PushMessageReceiver.send(context, PushMessageReceiver.TYPE_NOTIFICATION_CLICKED, message);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
