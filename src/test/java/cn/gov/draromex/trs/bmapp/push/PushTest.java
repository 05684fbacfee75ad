/*
 * Tests the push paths: notification clicks delivered through MiPushClient, the Huawei push
 * broadcast receiver and handle activity, and the upload of the Huawei token. Each payload is a
 * JSON string whose type picks the target. Type 0 opens BaseWebFragment with its url, and type 1
 * opens ChatActivity for its consult_id. setUp expects the app to have asked for PushMsgServer at
 * startup and creates that service itself. Targets are started from the application context, and
 * nextStartedActivity polls that context until one appears.
 */
package cn.gov.draromex.trs.bmapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.chat.ChatActivity;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.main.fragment.BaseWebFragment;
import cn.gov.draromex.trs.bmapp.push.huawei.HuaWeiPushHandleActivity;
import cn.gov.draromex.trs.bmapp.push.huawei.HuaweiPushRevicer;
import cn.gov.draromex.trs.bmapp.push.service.PushMsgServer;

import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // PoliceApplication asked for PushMsgServer; Robolectric leaves creating it to the test.
        assertEquals(PushMsgServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(PushMsgServer.class).create();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void xiaomiNotificationClickOpensThePageOrTheChat() throws Exception {
        // PoliceApplication registered with Xiaomi push (main process only).
        assertNotNull(MiPushClient.getRegId(app));

        // A type 0 click carries only a url, which the generic host receives along with the web
        // fragment's class name.
        MiPushClient.deliverNotificationClick(app, "{\"type\":0,\"url\":\"http://127.0.0.1/news/7\"}");
        Intent page = nextStartedActivity();
        assertEquals(BaseWebFragment.class.getName(), page.getStringExtra("extra_class_name"));
        assertEquals("http://127.0.0.1/news/7", page.getStringExtra("extra_url"));

        // A type 1 click opens the chat for consult 501.
        MiPushClient.deliverNotificationClick(app, "{\"type\":1,\"consult_id\":\"501\"}");
        assertChat(nextStartedActivity(), "501");
    }

    @Test
    public void huaweiTokenReachesTheBackend() throws Exception {
        // The manufacturer is set to HUAWEI before MainActivity starts so that the Huawei push
        // path runs. The wait holds only once the receiver's static token equals the hw_token the
        // server stored for user 1001, which shows the token reached the backend.
        ShadowBuild.setManufacturer("HUAWEI");
        TestSupport.loginSeededUser();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> HuaweiPushRevicer.token != null && HuaweiPushRevicer.token.equals(hwToken()));
    }

    @Test
    public void huaweiNotificationOpensItsTarget() throws Exception {
        Intent event = new Intent(PushReceiver.ACTION_EVENT).setPackage(app.getPackageName())
                .putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED");
        // An event without a message opens nothing.
        app.sendBroadcast(new Intent(event));
        // The first broadcast was a copy, so adding pushMsg to event afterwards cannot reach it;
        // the chat for 502 must come from this second broadcast.
        app.sendBroadcast(event.putExtra("pushMsg", "{\"type\":1,\"consult_id\":\"502\"}"));
        assertChat(nextStartedActivity(), "502");

        // HuaWeiPushHandleActivity reads the same JSON form from pushExtraInfo and forwards a type
        // 0 payload to the web page.
        Robolectric.buildActivity(HuaWeiPushHandleActivity.class, new Intent()
                .putExtra("pushExtraInfo", "{\"type\":0,\"url\":\"http://127.0.0.1/news/8\"}")).setup();
        assertEquals("http://127.0.0.1/news/8", nextStartedActivity().getStringExtra("extra_url"));
    }

    private String hwToken() {
        // Ids are compared as strings so the match holds whether the server stores 1001 as a
        // number or a string; null if no such user.
        for (Map<String, Object> user : server.users()) {
            if ("1001".equals(String.valueOf(user.get("id")))) {
                return (String) user.get("hw_token");
            }
        }
        return null;
    }

    private Intent nextStartedActivity() throws Exception {
        // A one-element array lets the lambda keep the Intent it pops. Each poll pops one, so the
        // first non-null Intent is kept and returned.
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertChat(Intent chat, String requestId) {
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(requestId, chat.getStringExtra("extra_key_requset_id"));
    }
}
