// Stand-in for the Hyphenate IM SDK's EMMessage: one chat message with its body and attributes.
// It is Parcelable by id: the parcel carries the message id and reading it back returns the same
// message object, which the stand-in keeps in a process-wide registry (cleared by EMClient.reset()).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    public enum ChatType { Chat, GroupChat }

    static final Map<String, EMMessage> registry = new ConcurrentHashMap<String, EMMessage>();

    private final Type type;
    private final Direct direct;
    private final String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        registry.put(msgId, this);
    }

    /** A message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A received message, to the logged-in user; the other side sets its sender (and group) and body. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** The stand-in keeps the video file only; nothing reads the thumbnail or the length. */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int duration, String to) {
        EMMessage message = createSendMessage(Type.VIDEO);
        message.to = to;
        message.body = new EMVideoMessageBody(videoPath);
        return message;
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        EMMessage message = createSendMessage(Type.FILE);
        message.to = to;
        message.body = new EMFileMessageBody(filePath);
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The conversation this message belongs to: the group for group chats, else the other user. */
    public String conversationId() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** The stand-in orders and shows messages by one time, so the local time is the message time. */
    public void setLocalTime(long localTime) {
        this.msgTime = localTime;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** A message has one body; adding one replaces the previous. */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** Told the outcome when the chat manager sends this message. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return registry.get(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
