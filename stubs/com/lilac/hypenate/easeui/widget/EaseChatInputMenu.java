// Stand-in for the maker's chat UI library's EaseChatInputMenu: the chat's input area, an input row
// (EaseChatPrimaryMenuBase) above an extend menu that the row's "+" shows and hides.
package com.lilac.hypenate.easeui.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {

    /** What the input menu tells the chat screen. */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    private EaseChatPrimaryMenuBase primaryMenu;
    private final EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        extendMenu = new EaseChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
    }

    /** Lays out the input row (the given one, or the default when null) and the extend menu. */
    public void init(EaseChatPrimaryMenuBase customPrimaryMenu) {
        primaryMenu = customPrimaryMenu != null ? customPrimaryMenu : new EaseChatPrimaryMenu(getContext());
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onToggleExtendClicked() {
                if (extendMenu.getVisibility() == VISIBLE) {
                    hideExtendMenuContainer();
                } else {
                    hideKeyboard();
                    extendMenu.setVisibility(VISIBLE);
                }
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenuBase getPrimaryMenu() {
        return primaryMenu;
    }

    /** Adds an extend menu item named by a string resource, with a drawable resource as icon. */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(getContext().getString(nameRes), drawableRes, itemId, listener);
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** Back closes the extend menu when it is open (returns false); otherwise returns true. */
    public boolean onBackPressed() {
        if (extendMenu.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }
}
