// Stand-in for the Hyphenate IM SDK's EMCallManager: one voice or video call at a time, held in this
// process. The call screens place and end it and follow its state through the listeners.
package com.hyphenate.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    /**
     * The SDK has more call states, such as CONNECTED and ACCEPTED; here a call only goes from
     * CONNECTING to DISCONNECTED.
     */
    public enum CallState { IDLE, CONNECTING, DISCONNECTED }

    /** Told of every change of the call's state, on the thread that made it. */
    public interface EMCallStateChangeListener {
        void onCallStateChanged(CallState state);
    }

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
    private volatile CallState state = CallState.IDLE;
    private volatile String remoteName;
    private volatile boolean video;

    /** Calls the user by voice: the call is connecting until someone hangs up. */
    public void makeVoiceCall(String username) {
        start(username, false);
    }

    public void makeVideoCall(String username) {
        start(username, true);
    }

    /** Hangs up the call. */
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

    private void start(String username, boolean isVideo) {
        remoteName = username;
        video = isVideo;
        setState(CallState.CONNECTING);
    }

    private void setState(CallState newState) {
        state = newState;
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(newState);
        }
    }
}
