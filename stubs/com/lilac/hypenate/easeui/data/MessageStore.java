// Stand-in for the maker's chat UI library's MessageStore: the chat screens' record of the messages
// they sent and received, by conversation. Deleted and recalled messages leave it.
package com.lilac.hypenate.easeui.data;

import com.hyphenate.chat.EMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageStore {
    private static final MessageStore instance = new MessageStore();

    private final Map<String, EMMessage> messages = new LinkedHashMap<String, EMMessage>();

    public static MessageStore getInstance() {
        return instance;
    }

    public synchronized void save(EMMessage message) {
        messages.put(message.getMsgId(), message);
    }

    public synchronized void delete(EMMessage message) {
        messages.remove(message.getMsgId());
    }
}
