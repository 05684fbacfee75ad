// Stand-in for the maker's chat UI library's CustomChatRowProvider: lets a chat screen draw some
// messages its own way. A null presenter leaves the message to the default row.
package com.lilac.hypenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.widget.presenter.ChatRowPresenter;

public interface CustomChatRowProvider {
    /** The row type of a message: 0 for the default row, else from 1 to getChatRowViewType(). */
    int getChatRowType(EMMessage message);

    ChatRowPresenter createChatRow(EMMessage message, int position, BaseAdapter adapter);

    /** How many row types the provider uses. */
    int getChatRowViewType();
}
