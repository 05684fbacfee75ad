// Stand-in for the Xiaomi push SDK's MiPushMessage: a pushed message as the SDK
// hands it to the app's receiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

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
    public String getMessageId() {
        return messageId;
    }

    /** Whether this is the "arrived" report of a notification message. */
    public boolean isArrivedMessage() {
        return arrivedMessage;
    }

    /** How the message was addressed: 0 registration id, 1 alias, 2 topic, 3 user account. */
    public int getMessageType() {
        return messageType;
    }

    /** The message content (the app's payload). */
    public String getContent() {
        return content;
    }

    /** The alias the message was pushed to, or null. */
    public String getAlias() {
        return alias;
    }

    /** The user account the message was pushed to, or null. */
    public String getUserAccount() {
        return userAccount;
    }

    /** The topic the message was pushed to, or null. */
    public String getTopic() {
        return topic;
    }

    /** The notification type (sound, vibration, lights flags). */
    public int getNotifyType() {
        return notifyType;
    }

    /** The id of the notification shown for the message. */
    public int getNotifyId() {
        return notifyId;
    }

    /** Whether a notification was shown for the message. */
    public boolean isNotified() {
        return notified;
    }

    /** The notification's description text. */
    public String getDescription() {
        return description;
    }

    /** The notification's title. */
    public String getTitle() {
        return title;
    }

    /** The message category, or null. */
    public String getCategory() {
        return category;
    }

    /** 1 for a pass-through message, 0 for a notification message. */
    public int getPassThrough() {
        return passThrough;
    }

    /** The message's extra key-value pairs. */
    public Map<String, String> getExtra() {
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
