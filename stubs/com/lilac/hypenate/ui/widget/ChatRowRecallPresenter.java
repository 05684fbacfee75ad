// Stand-in for the maker's chat UI library's ChatRowRecallPresenter: the row of a recall notice
// (attribute message_recall), a small grey line of its text in the middle of the list.
package com.lilac.hypenate.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.widget.EaseChatMessageList;
import com.lilac.hypenate.easeui.widget.presenter.ChatRowPresenter;

public class ChatRowRecallPresenter extends ChatRowPresenter {
    @Override
    public View createView(Context context, EMMessage message, EaseChatMessageList.MessageListItemClickListener listener) {
        TextView notice = new TextView(context);
        notice.setText(getBubbleText(message));
        notice.setTextSize(12);
        notice.setTextColor(Color.GRAY);
        notice.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        notice.setPadding(pad, pad, pad, pad);
        return notice;
    }
}
