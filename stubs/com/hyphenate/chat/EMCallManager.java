// Stand-in for the Hyphenate IM SDK's EMCallManager: one voice or video call at a time, held in this
// process. The call screens place, answer and end it and follow its state through the listeners;
// ringIncomingCall is the stand-in's test hook that plays a caller ringing this user.
package com.hyphenate.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    public enum CallState { IDLE, CONNECTING, RINGING, CONNECTED, DISCONNECTED }

    /** Told of every change of the call's state, on the thread that made it. */
    public interface EMCallStateChangeListener {
        void onCallStateChanged(CallState state);
    }

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
    private volatile CallState state = CallState.IDLE;
    private volatile String remoteName;
    private volatile boolean video;

    /** Calls the user by voice: the call is connecting until the callee answers or someone hangs up. */
    public void makeVoiceCall(String username) {
        start(username, false, CallState.CONNECTING);
    }

    public void makeVideoCall(String username) {
        start(username, true, CallState.CONNECTING);
    }

    /** Test hook: the user is rung by a (voice or video) call from the given IM user. */
    public void ringIncomingCall(String from, boolean isVideo) {
        start(from, isVideo, CallState.RINGING);
    }

    /** Takes a ringing incoming call; does nothing when no call rings. */
    public void answerCall() {
        if (state == CallState.RINGING) {
            setState(CallState.CONNECTED);
        }
    }

    /** Hangs up (or declines) the call. */
    public void endCall() {
        setState(CallState.DISCONNECTED);
    }

    public CallState getCallState() {
        return state;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public boolean isVideoCall() {
        return video;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void start(String username, boolean isVideo, CallState first) {
        remoteName = username;
        video = isVideo;
        setState(first);
    }

    private void setState(CallState newState) {
        state = newState;
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(newState);
        }
    }
}
