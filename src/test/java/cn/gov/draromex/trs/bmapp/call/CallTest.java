package cn.gov.draromex.trs.bmapp.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.call.ui.VideoCallActivity;
import cn.gov.draromex.trs.bmapp.call.ui.VoiceCallActivity;
import cn.gov.draromex.trs.bmapp.main.fragment.PoliceFragment;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallManager.CallState;
import com.hyphenate.chat.EMClient;
import com.lilac.lib.ui.base.SubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Used only to ask whether a call screen registered a receiver for headset plug broadcasts.
     */
    private static final Intent HEADSET = new Intent(Intent.ACTION_HEADSET_PLUG);

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void voiceCallFromPolicePanelAndHangUp() {
        // placeAndHangUp returns isVideoCall, so a voice call must report false.
        assertFalse(placeAndHangUp(R.id.call_voice, VoiceCallActivity.class));
    }

    @Test
    public void videoCallFromPolicePanelAndHangUp() {
        // The same path through the video button must report a video call.
        assertTrue(placeAndHangUp(R.id.call_video, VideoCallActivity.class));
    }

    @Test
    public void phoneButtonOpensDialerFor110() {
        Intent next = click(policePanel(), R.id.call_phone);
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:110", next.getDataString());
    }

    @Test
    public void notConnectedShowsToastInsteadOfCalling() {
        Activity panel = policePanel();
        // No login in this test, so EMClient is not connected and callPolice starts nothing.
        assertNull(click(panel, R.id.call_voice));
        assertEquals("未连接到服务器", ShadowToast.getTextOfLatestToast());
    }

    /** Calls the police from the panel's button, checks the call screen, hangs up; true for video. */
    private boolean placeAndHangUp(int button, Class<? extends Activity> screenClass) {
        // The login must come first; callPolice starts a call screen only while EMClient is
        // connected.
        TestSupport.loginSeededUser();
        Intent call = click(policePanel(), button);
        // The started intent names the screen class the button passed to callPolice.
        assertEquals(screenClass.getName(), call.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, call).setup().get();
        EMCallManager calls = EMClient.getInstance().callManager();
        // "HX_police" is the default callPolice uses when the bmapp.police property is not set.
        assertEquals("HX_police", calls.getRemoteName());
        assertEquals("HX_police", text(screen, R.id.call_name));
        assertEquals("正在呼叫…", text(screen, R.id.call_state));
        // The call screen must be listening for headset plug and unplug while the call is up.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(HEADSET));

        screen.findViewById(R.id.call_hangup).performClick();
        // Hanging up both finishes the screen and leaves the call manager DISCONNECTED.
        assertTrue(screen.isFinishing());
        assertEquals(CallState.DISCONNECTED, calls.getCallState());
        return calls.isVideoCall();
    }

    private static Activity policePanel() {
        // SubActivity shows the fragment class given to Navigator.createIntent, here the police
        // panel.
        return Robolectric.buildActivity(SubActivity.class,
                Navigator.createIntent(RuntimeEnvironment.getApplication(), PoliceFragment.class)).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs ButterKnife's re-enable of clicks, which would otherwise be lost with this test's looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The next activity the panel started, or null when the click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
