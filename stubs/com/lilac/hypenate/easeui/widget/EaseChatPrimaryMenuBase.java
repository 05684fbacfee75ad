// Stand-in for the maker's chat UI library's EaseChatPrimaryMenuBase: the base of the input row of
// the chat's input menu (where the user types and sends). A chat screen may supply its own.
package com.lilac.hypenate.easeui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class EaseChatPrimaryMenuBase extends LinearLayout {

    /** What the input row tells the input menu. */
    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();
    }

    protected EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    /** The field the user types into. */
    public abstract EditText getEditText();
}
