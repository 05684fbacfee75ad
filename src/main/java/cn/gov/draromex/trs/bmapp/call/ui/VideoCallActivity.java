package cn.gov.draromex.trs.bmapp.call.ui;

/**
 * 视频通话: the voice call screen, placing a video call instead.
 */
public class VideoCallActivity extends VoiceCallActivity {
    /**
     * Called from the parent's initView after the call-state listener is added, so this call's
     * state changes reach the screen too.
     */
    @Override
    protected void makeCall(String username) {
        callManager.makeVideoCall(username);
    }
}
