// Stand-in for the maker's chat UI library's ChatRowConferenceInvitePresenter: the row of an
// invitation to a conference call (attribute em_conference_op "invite"), marked as an invitation.
package com.lilac.hypenate.ui.widget;

import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.widget.presenter.ChatRowPresenter;

public class ChatRowConferenceInvitePresenter extends ChatRowPresenter {
    @Override
    protected CharSequence getBubbleText(EMMessage message) {
        return "[会议邀请] " + super.getBubbleText(message);
    }
}
