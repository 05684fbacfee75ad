package cn.gov.draromex.trs.bmapp.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.call.ui.VideoCallActivity;
import cn.gov.draromex.trs.bmapp.call.ui.VoiceCallActivity;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.hyphenate.chat.EMClient;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * The main page's four ways to reach the police: a video or voice call to the police IM account,
 * the picture report form and the 110 dialer.
 */
public class PoliceFragment extends BaseFragment {
    /**
     * The video and voice buttons differ only in which call screen callPolice opens.
     */
    @OnClick(R.id.call_video)
    public void ClickVideo(View v) {
        callPolice(VideoCallActivity.class);
    }

    @OnClick(R.id.call_voice)
    public void startVoiceCall() {
        callPolice(VoiceCallActivity.class);
    }

    @OnClick(R.id.call_pic)
    public void ClickPic(View v) {
        // Opens the report form directly; no chat connection is needed for it.
        Navigator.openAlermDetail(context, "1", "我要报警");
    }

    @OnClick(R.id.call_phone)
    public void ClickPhone(View v) {
        // ACTION_DIAL only fills in 110 in the dialer; the user still places the call, so no call
        // permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110")));
    }

    // As ChatFragment: calls start only while connected to the chat server. They ring the police
    // IM account, a setting (system property bmapp.police).
    private void callPolice(Class<?> screen) {
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(context, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {
            // Without the bmapp.police property the callee is "HX_police", which CallTest expects.
            // isComingCall false opens the screen as the caller.
            startActivity(new Intent(context, screen).putExtra("username", System.getProperty("bmapp.police", "HX_police"))
                    .putExtra("isComingCall", false));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_police;
    }
}
