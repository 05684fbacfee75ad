// Stand-in for the Hyphenate IM SDK's EMCmdMessageBody: a command message's action.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    /** Nothing sets it in the stand-in, so a command is never online-only. */
    public boolean isDeliverOnlineOnly() {
        return false;
    }
}
