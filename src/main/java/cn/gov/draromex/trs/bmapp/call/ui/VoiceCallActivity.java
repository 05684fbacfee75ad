package cn.gov.draromex.trs.bmapp.call.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.reciver.HeadsetReceiver;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallManager.CallState;
import com.hyphenate.chat.EMClient;

/**
 * 语音通话: calls the IM user of extra "username", or, with "isComingCall", shows that user's
 * ringing call to answer. Hanging up ends the call and closes the screen; so does leaving it.
 */
public class VoiceCallActivity extends Activity implements View.OnClickListener, EMCallManager.EMCallStateChangeListener {
    // Shown for each CallState, in its order: IDLE, CONNECTING, RINGING, CONNECTED, DISCONNECTED.
    private static final String[] STATE_TEXT = {"", "正在呼叫…", "来电…", "通话中", "通话已结束"};

    private final HeadsetReceiver headsetReceiver = new HeadsetReceiver();
    protected EMCallManager callManager;
    private TextView stateView;
    private View answerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        String username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.call_name)).setText(username);
        stateView = (TextView) findViewById(R.id.call_state);
        answerView = findViewById(R.id.call_answer);
        answerView.setOnClickListener(this);
        findViewById(R.id.call_hangup).setOnClickListener(this);
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        callManager = EMClient.getInstance().callManager();
        callManager.addCallStateChangeListener(this);
        if (getIntent().getBooleanExtra("isComingCall", false)) {
            onCallStateChanged(callManager.getCallState());
        } else {
            makeCall(username);
        }
    }

    protected void makeCall(String username) {
        callManager.makeVoiceCall(username);
    }

    @Override
    public void onCallStateChanged(CallState state) {
        stateView.setText(STATE_TEXT[state.ordinal()]);
        answerView.setVisibility(state == CallState.RINGING ? View.VISIBLE : View.GONE);
        if (state == CallState.DISCONNECTED) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == answerView) {
            callManager.answerCall();
        } else {
            callManager.endCall();
        }
    }

    @Override
    protected void onDestroy() {
        callManager.removeCallStateChangeListener(this);
        callManager.endCall();
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
    }
}
