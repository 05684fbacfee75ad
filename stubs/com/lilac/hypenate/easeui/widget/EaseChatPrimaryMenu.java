// Stand-in for the maker's chat UI library's default input row: a text field, a "+" button that
// opens the extend menu and a send button.
package com.lilac.hypenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class EaseChatPrimaryMenu extends EaseChatPrimaryMenuBase {
    private final EditText editText;
    private final Button sendButton;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint("输入消息");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button moreButton = new Button(context);
        moreButton.setText("+");
        addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleExtendClicked();
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input sends nothing; a sent text clears the field.
                String content = editText.getText().toString();
                if (content.trim().length() > 0 && listener != null) {
                    editText.setText("");
                    listener.onSendBtnClicked(content);
                }
            }
        });
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
