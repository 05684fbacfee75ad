// Stand-in for the maker's chat UI library's ChatRowConferencePresenter: the row of a conference
// call message (attribute conferenceId), marked as a conference.
package com.lilac.hypenate.ui.widget;

import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.widget.presenter.ChatRowPresenter;

public class ChatRowConferencePresenter extends ChatRowPresenter {
    @Override
    protected CharSequence getBubbleText(EMMessage message) {
        return "[多人会议] " + super.getBubbleText(message);
    }
}
