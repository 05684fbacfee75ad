// Stand-in for the maker's chat UI library's ChatRowPresenter: builds the row of one message in the
// message list. This default row shows the sender (a click on it is an avatar click) over a bubble
// with the message's text (a long press on it is a bubble long click); sent messages sit on the
// right, received ones on the left. Subclasses change the bubble's text or the whole row.
package com.lilac.hypenate.easeui.widget.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.EaseUiHelper;
import com.lilac.hypenate.easeui.widget.EaseChatMessageList;

public class ChatRowPresenter {

    public View createView(Context context, final EMMessage message, final EaseChatMessageList.MessageListItemClickListener listener) {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(sent ? Gravity.END : Gravity.START);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView name = new TextView(context);
        name.setText(message.getFrom());
        name.setTextSize(12);
        name.setTextColor(Color.GRAY);
        row.addView(name);
        TextView bubble = new TextView(context);
        // A message that failed to go out says so after its text.
        bubble.setText(message.status() == EMMessage.Status.FAIL ? getBubbleText(message) + "（发送失败）" : getBubbleText(message));
        bubble.setTextSize(16);
        bubble.setTextColor(Color.BLACK);
        bubble.setBackgroundColor(sent ? Color.rgb(0xA5, 0xE5, 0x6B) : Color.WHITE);
        bubble.setPadding(pad, pad, pad, pad);
        row.addView(bubble);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserAvatarClick(message.getFrom());
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.onBubbleLongClick(message);
            }
        });
        return row;
    }

    /** The text in the bubble. */
    protected CharSequence getBubbleText(EMMessage message) {
        return EaseUiHelper.getMessageDigest(message);
    }
}
