/*
 * Call screen that shows the callee's name and a state line, places the call once the layout is
 * bound, and tears it down when the activity is destroyed. initView registers the headset receiver
 * and the call state listener before makeCall, and onDestroy undoes each of these. makeCall is the
 * one step VideoCallActivity replaces.
 */
package cn.gov.draromex.trs.bmapp.call.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.reciver.HeadsetReceiver;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallManager.CallState;
import com.hyphenate.chat.EMClient;
import com.lilac.lib.ui.base.BaseActivity;

/**
 * 语音通话: calls the IM user of extra "username". Hanging up ends the call and closes the screen;
 * so does leaving it.
 */
public class VoiceCallActivity extends BaseActivity implements EMCallManager.EMCallStateChangeListener {
    // Shown for each CallState, in its order: IDLE, CONNECTING, DISCONNECTED.
    private static final String[] STATE_TEXT = {"", "正在呼叫…", "通话已结束"};

    private final HeadsetReceiver headsetReceiver = new HeadsetReceiver();
    protected EMCallManager callManager;
    private TextView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void initView() {
        String username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.call_name)).setText(username);
        stateView = findViewById(R.id.call_state);
        findViewById(R.id.call_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callManager.endCall();
            }
        });
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // The listener is added before makeCall so the first state change of this call already
        // updates stateView.
        callManager = EMClient.getInstance().callManager();
        callManager.addCallStateChangeListener(this);
        makeCall(username);
    }

    protected void makeCall(String username) {
        callManager.makeVoiceCall(username);
    }

    @Override
    public void onCallStateChanged(CallState state) {
        // Runs for every state change; DISCONNECTED both shows its text and closes the screen,
        // which then reaches onDestroy.
        stateView.setText(STATE_TEXT[state.ordinal()]);
        if (state == CallState.DISCONNECTED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before endCall so a state change caused by ending the call no longer reaches
        // this screen as it goes away.
        callManager.removeCallStateChangeListener(this);
        callManager.endCall();
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
    }
}
