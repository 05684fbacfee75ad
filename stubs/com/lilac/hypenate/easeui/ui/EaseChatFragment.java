// Stand-in for the maker's chat UI library's EaseChatFragment: a chat screen over the IM SDK. Its
// arguments name the other side ("userId": a user, or a group) and the conversation type
// ("chatType": 2 group; any other, default 1, a single chat). It shows a title bar, the
// conversation's messages and an input menu; sent texts, videos and files go out through the
// chat manager, and while the screen is resumed it listens for incoming messages. A
// ChatFragmentHelper (usually the subclass) decorates messages and answers clicks.
package com.lilac.hypenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.data.MessageStore;
import com.lilac.hypenate.easeui.widget.EaseChatExtendMenu;
import com.lilac.hypenate.easeui.widget.EaseChatInputMenu;
import com.lilac.hypenate.easeui.widget.EaseChatMessageList;
import com.lilac.hypenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.lilac.hypenate.easeui.widget.EaseTitleBar;
import com.lilac.hypenate.easeui.widget.chatrow.CustomChatRowProvider;

import java.io.File;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {

    /** What the chat screen asks of its helper. */
    public interface ChatFragmentHelper {
        /** Sets a message's attributes just before it is sent. */
        void addMessageAttributes(EMMessage message);

        /** The user pressed send with this text. */
        void onMessageSent(String content);

        /** Shows the menu for a long-pressed message (contextMenuMessage is that message). */
        void showContextMenu(EMMessage message);

        /** An extend menu item was clicked; true when handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        void onAvatarClick(String username);

        /** A message's bubble was long-pressed; true when handled (no context menu then). */
        boolean onMessageLongClick(EMMessage message);

        /** The message list is set up. */
        void onChatReady();

        /** The input row to use; null for the default. */
        EaseChatPrimaryMenuBase createChatMenu();

        /** Draws custom rows; null for none. */
        CustomChatRowProvider createChatRowProvider();

        /** Asks for the state of a call with the other side; called each time the screen resumes. */
        void requestCallStatus();
    }

    protected String toChatUsername;
    /** 2 group, else a single chat; the app's subclass treats 3 as a chat room. */
    protected int conversationType;
    protected EMConversation conversation;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    public EaseChatInputMenu inputMenu;
    protected ClipboardManager clipboard;
    /** The message last long-pressed. */
    protected EMMessage contextMenuMessage;
    protected ExtendMenuItemClickListener extendMenuItemClickListener = new ExtendMenuItemClickListener();

    private ChatFragmentHelper chatFragmentHelper;
    private LinearLayout rootView;
    private boolean showHistory = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        conversationType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
    }

    /** Builds the screen's root; with showHistory false the list shows only messages from now on. */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean showHistory) {
        this.showHistory = showHistory;
        rootView = new LinearLayout(inflater.getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        setUpView();
    }

    public void setChatFragmentHelper(ChatFragmentHelper helper) {
        this.chatFragmentHelper = helper;
    }

    /** Opens the conversation with the other side (creating it when new) and marks it read. */
    protected void beforeSetUpView() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, true);
        conversation.markAllMessagesAsRead();
    }

    /** Creates the title bar, message list and input menu, and registers the extend menu items. */
    protected void setUpView() {
        if (conversation == null) {
            beforeSetUpView();
        }
        Context context = getActivity();
        rootView.removeAllViews();
        titleBar = new EaseTitleBar(context);
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        messageList = new EaseChatMessageList(context);
        inputMenu = new EaseChatInputMenu(context);
        rootView.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        rootView.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        inputMenu.init(chatFragmentHelper != null ? chatFragmentHelper.createChatMenu() : null);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageSent(content);
                } else {
                    sendTextMessage(content);
                }
            }
        });
        registerExtendMenuItems();

        messageList.init(conversation, chatFragmentHelper != null ? chatFragmentHelper.createChatRowProvider() : null, showHistory);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null && !chatFragmentHelper.onMessageLongClick(message)) {
                    chatFragmentHelper.showContextMenu(message);
                }
                return true;
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }
        });
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onChatReady();
        }
    }

    /** Registers the extend menu's items; the library has none of its own, subclasses add theirs. */
    protected void registerExtendMenuItems() {
    }

    /** Passes extend menu clicks to the helper. */
    public class ExtendMenuItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onExtendMenuItemClick(itemId, view);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        messageList.refresh();
        if (chatFragmentHelper != null) {
            chatFragmentHelper.requestCallStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /** Back closes the extend menu when open, otherwise the activity. */
    public void onBackPressed() {
        if (inputMenu == null || inputMenu.onBackPressed()) {
            getActivity().finish();
        }
    }

    /** Puts "@username " (or "username " after an "@" already typed) into the input at the cursor. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        EditText editText = inputMenu.getPrimaryMenu().getEditText();
        String text = (autoAddAtSymbol ? "@" : "") + username + " ";
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, text);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /** Sends a video with its thumbnail; videoLength in seconds. */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    /** Sends the file a file: or content: uri points to; a file that cannot be found is reported. */
    protected void sendFileByUri(Uri uri) {
        String path = null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null || !new File(path).exists()) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(EMMessage.createFileSendMessage(path, toChatUsername));
    }

    /** Lets the helper set the message's attributes, sends it and shows it at the end of the list. */
    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.addMessageAttributes(message);
        }
        if (conversationType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                messageList.refresh();
            }

            @Override
            public void onError(int code, String error) {
                messageList.refresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        MessageStore.getInstance().save(message);
        messageList.refreshSelectLast();
    }

    /** Messages of this conversation are shown (and read); others are left to the app. */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean mine = false;
        for (EMMessage message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                conversation.markMessageAsRead(message.getMsgId());
                MessageStore.getInstance().save(message);
                mine = true;
            }
        }
        if (mine) {
            messageList.refreshSelectLast();
        }
    }

    /** Command messages are not shown; subclasses act on them. */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        messageList.refresh();
    }
}
