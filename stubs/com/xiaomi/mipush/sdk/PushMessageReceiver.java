// Stand-in for the Xiaomi push SDK's PushMessageReceiver: the base of the app's push receiver. The
// SDK (MiPushClient) sends its results to the app as broadcasts with the action ACTION, limited to the app's
// package; the app's manifest declares its receiver with an intent-filter for that action, and
// onReceive hands each broadcast to the hook its type names.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** The action of every broadcast the push SDK sends to the app's receiver. */
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /** Extra: what the broadcast carries, one of the TYPE_ values. */
    static final String EXTRA_TYPE = "mipush_type";
    /** Extra: the carried MiPushCommandMessage or MiPushMessage. */
    static final String EXTRA_PAYLOAD = "mipush_payload";

    /** A registration result (a MiPushCommandMessage for the "register" command). */
    static final String TYPE_REGISTER = "register";
    /** The result of another command (a MiPushCommandMessage). */
    static final String TYPE_COMMAND = "command";
    /** A notification the user clicked (a MiPushMessage). */
    static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";

    /** Sends a result or message to the app's receiver. */
    static void send(Context context, String type, Serializable payload) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        Serializable payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        // Unlike the SDK, which also delivers pass-through and arrived messages, this stub
        // dispatches only registrations, command results and notification clicks.
        if (TYPE_REGISTER.equals(type)) {
            // a registration result reaches both hooks
            onReceiveRegisterResult(context, (MiPushCommandMessage) payload);
            onCommandResult(context, (MiPushCommandMessage) payload);
        } else if (TYPE_COMMAND.equals(type)) {
            onCommandResult(context, (MiPushCommandMessage) payload);
        } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) payload);
        }
    }

    /** A pass-through message arrived (no notification is shown for it). */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /** The user clicked the notification of a message. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /** The notification of a message was shown. */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /** A command (register, set-alias, ...) finished. */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /** Registration finished; on success the first argument is the registration id. */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
