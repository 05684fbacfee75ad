// Stand-in for the Huawei HMS push SDK's PushReceiver: the base of the app's push receiver. The push
// service sends the app broadcasts (limited to the app's package) with the actions below; the app's
// manifest declares its receiver with an intent-filter for them, and onReceive hands each to its hook:
//   ACTION_TOKEN       extra EXTRA_TOKEN (String)          -> onToken(context, token, extras)
//   ACTION_MESSAGE     extra EXTRA_MESSAGE (byte[])        -> onPushMsg(context, bytes, extras)
//   ACTION_EVENT       extra EXTRA_EVENT (an Event's name) -> onEvent(context, event, extras)
//   ACTION_PUSH_STATE  extra EXTRA_PUSH_STATE (boolean)    -> onPushState(context, state)
// "extras" is the broadcast's whole extras bundle (for an event it carries e.g. "pushMsg" and
// "pushNotifyId").
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.EVENT";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";
    public static final String EXTRA_PUSH_STATE = "push_state";

    /** What happened to a notification. */
    public enum Event {
        /** The user opened (clicked) the notification. */
        NOTIFICATION_OPENED,
        /** The user clicked a button of the notification. */
        NOTIFICATION_CLICK_BTN
    }

    /**
     * Stand-in for the HMS client's token request: gives the app its push token and delivers it
     * (ACTION_TOKEN) to the app's receiver. The first request generates the token and keeps it in
     * the shared preferences "hms_push_stand_in"; later requests deliver the same token.
     */
    public static void requestToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(ACTION_TOKEN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, extras.getByteArray(EXTRA_MESSAGE), extras);
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.valueOf(extras.getString(EXTRA_EVENT)), extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, extras.getBoolean(EXTRA_PUSH_STATE));
        }
    }

    /** The push token arrived. */
    public void onToken(Context context, String token, Bundle extras) {
    }

    /** A pass-through message arrived; returns whether the receiver handled it. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    /** A notification event (open, button click) happened. */
    public void onEvent(Context context, Event event, Bundle extras) {
    }

    /** The push connection's state: true when connected. */
    public void onPushState(Context context, boolean pushState) {
    }
}
