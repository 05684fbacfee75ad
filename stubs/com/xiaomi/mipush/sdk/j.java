// Stand-in for the Xiaomi push SDK's MiPushMessage (obfuscated name j): a pushed message as the SDK
// hands it to the app's receiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class j implements Serializable {

    String messageId;
    boolean arrivedMessage;
    int messageType;
    String content;
    String alias;
    String userAccount;
    String topic;
    int notifyType;
    int notifyId;
    boolean notified;
    String description;
    String title;
    String category;
    int passThrough;
    HashMap<String, String> extra = new HashMap<>();

    /** The message id. */
    public String a() {
        return messageId;
    }

    /** Whether this is the "arrived" report of a notification message. */
    public boolean b() {
        return arrivedMessage;
    }

    /** How the message was addressed: 0 registration id, 1 alias, 2 topic, 3 user account. */
    public int c() {
        return messageType;
    }

    /** The message content (the app's payload). */
    public String d() {
        return content;
    }

    /** The alias the message was pushed to, or null. */
    public String e() {
        return alias;
    }

    /** The user account the message was pushed to, or null. */
    public String f() {
        return userAccount;
    }

    /** The topic the message was pushed to, or null. */
    public String g() {
        return topic;
    }

    /** The notification type (sound, vibration, lights flags). */
    public int h() {
        return notifyType;
    }

    /** The id of the notification shown for the message. */
    public int i() {
        return notifyId;
    }

    /** Whether a notification was shown for the message. */
    public boolean j() {
        return notified;
    }

    /** The notification's description text. */
    public String k() {
        return description;
    }

    /** The notification's title. */
    public String l() {
        return title;
    }

    /** The message category, or null. */
    public String m() {
        return category;
    }

    /** 1 for a pass-through message, 0 for a notification message. */
    public int n() {
        return passThrough;
    }

    /** The message's extra key-value pairs. */
    public Map<String, String> o() {
        return extra;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},passThrough={" + passThrough + "},alias={" + alias
                + "},topic={" + topic + "},userAccount={" + userAccount + "},content={" + content
                + "},description={" + description + "},title={" + title + "},isNotified={" + notified
                + "},notifyId={" + notifyId + "},notifyType={" + notifyType + "}, category={"
                + category + "}, extra={" + extra + "}";
    }
}
