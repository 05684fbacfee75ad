// Stand-in for the maker's chat UI library's EaseUiHelper: set up once by the application; holds the
// notifier that turns incoming chat messages into notifications.
package com.lilac.hypenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseUiHelper {
    private static final EaseUiHelper instance = new EaseUiHelper();

    private EaseNotifier notifier;

    public static EaseUiHelper getInstance() {
        return instance;
    }

    /** Sets up the IM SDK and the notifier with the application context. */
    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext);
        notifier = new EaseNotifier(appContext);
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /** The short text shown for a message: a text's words, else its kind (and file name). */
    public static String getMessageDigest(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case VIDEO:
                return "[视频] " + ((EMFileMessageBody) message.getBody()).getFileName();
            case FILE:
                return "[文件] " + ((EMFileMessageBody) message.getBody()).getFileName();
            default:
                return "";
        }
    }
}
