// Stand-in for the maker's chat UI library's EaseChatMessageList: the list of a conversation's
// messages, oldest first, each drawn by the chat-row provider's presenter (or the default row).
package com.lilac.hypenate.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.widget.chatrow.CustomChatRowProvider;
import com.lilac.hypenate.easeui.widget.presenter.ChatRowPresenter;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {

    /** What a row tells the chat screen. */
    public interface MessageListItemClickListener {
        /** A long press on a message's bubble; true when handled. */
        boolean onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private CustomChatRowProvider provider;
    private long since;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    /**
     * Shows a conversation. With showHistory false only messages from now on are shown. The
     * provider may be null.
     */
    public void init(EMConversation conversation, CustomChatRowProvider provider, boolean showHistory) {
        this.conversation = conversation;
        this.provider = provider;
        this.since = showHistory ? 0 : System.currentTimeMillis();
        setAdapter(adapter);
        refresh();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Reloads the messages from the conversation; may be called from any thread. */
    public void refresh() {
        update(false);
    }

    /** Reloads and scrolls to the newest message. */
    public void refreshSelectLast() {
        update(true);
    }

    private void update(final boolean selectLast) {
        Runnable reload = new Runnable() {
            @Override
            public void run() {
                if (conversation == null) {
                    return;
                }
                List<EMMessage> shown = new ArrayList<EMMessage>();
                for (EMMessage message : conversation.getAllMessages()) {
                    if (message.getMsgTime() >= since) {
                        shown.add(message);
                    }
                }
                adapter.messages = shown;
                adapter.notifyDataSetChanged();
                if (selectLast && !shown.isEmpty()) {
                    setSelection(shown.size() - 1);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            reload.run();
        } else {
            mainHandler.post(reload);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return provider != null ? provider.getChatRowViewType() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            return provider != null ? provider.getChatRowType(getItem(position)) : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            ChatRowPresenter presenter = provider != null ? provider.createChatRow(message, position, this) : null;
            if (presenter == null) {
                presenter = new ChatRowPresenter();
            }
            return presenter.createView(getContext(), message, itemClickListener);
        }
    }
}
