// Stand-in for the Hyphenate IM SDK's EMChatManager: the logged-in user's conversations in memory,
// sending, saving and recalling messages, and the message listeners. receiveMessages(..) is the
// stand-in's hook through which a test (the other side) delivers incoming messages.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Conversations by user name, then by conversation id. */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    private synchronized Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = store.get(user);
        if (map == null) {
            map = new HashMap<String, EMConversation>();
            store.put(user, map);
        }
        return map;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations().put(id, conversation);
        }
        return conversation;
    }

    /** A copy of the logged-in user's conversations by id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<String, EMConversation>(conversations());
    }

    /**
     * Loads the user's conversations from local storage into memory. The stand-in keeps each
     * user's conversations in memory all along, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(message.conversationId(), true);
    }

    /** Stores a message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        conversationOf(message).insertMessage(message);
    }

    /**
     * Sends a message: it is stored in its conversation, with status SUCCESS, or FAIL (code 201)
     * when no user is logged in. The message's status callback learns the outcome.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        message.setStatus(EMMessage.Status.INPROGRESS);
        conversationOf(message).insertMessage(message);
        if (!EMClient.getInstance().isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(201, "User is not logged in");
            }
            return;
        }
        // Unlike the SDK, which sends over the network and calls back later on its own thread,
        // this marks the message sent at once and calls back before sendMessage returns.
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Takes back a sent message: it leaves its conversation. Only the logged-in user's sent messages can be recalled. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation == null || !conversation.contains(message)) {
            throw new HyphenateException("Message not found");
        }
        if (message.direct() != EMMessage.Direct.SEND || message.status() != EMMessage.Status.SUCCESS) {
            throw new HyphenateException("Only sent messages can be recalled");
        }
        conversation.removeMessage(message.getMsgId());
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The stand-in's test hook: delivers messages from the other side to the logged-in user, on the
     * calling thread. Ordinary messages are stored unread in their conversations and reach every
     * listener's onMessageReceived; CMD messages are not stored and reach onCmdMessageReceived.
     */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<EMMessage>();
        List<EMMessage> commands = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                message.setUnread(true);
                conversationOf(message).insertMessage(message);
                received.add(message);
            }
        }
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(received);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
        }
    }
}
