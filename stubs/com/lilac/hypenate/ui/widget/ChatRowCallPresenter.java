// Stand-in for the maker's chat UI library's ChatRowCallPresenter: the row of a voice or video call
// record (attribute is_voice_call / is_video_call), marked with the kind of call.
package com.lilac.hypenate.ui.widget;

import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.widget.presenter.ChatRowPresenter;

public class ChatRowCallPresenter extends ChatRowPresenter {
    @Override
    protected CharSequence getBubbleText(EMMessage message) {
        String kind = message.getBooleanAttribute("is_video_call", false) ? "[视频通话] " : "[语音通话] ";
        return kind + super.getBubbleText(message);
    }
}
