package cn.gov.draromex.trs.bmapp;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.login.model.UserInfo;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lilac.lib.net.support.PasswordEncoder;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: a fresh server stand-in per test, the seeded user's login, and idling the
 * main looper until an answer from the server has arrived.
 */
public final class TestSupport {

    public static final String USER = "13800000001";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts a fresh server stand-in (with fresh IM accounts) on a free port and points the app at it. */
    public static BackendServer startServer() throws Exception {
        // The IM client is reset first, so no login or messages carry over from the previous test.
        EMClient.reset();
        // Port 0 lets the system choose a free port, so tests do not collide.
        BackendServer server = BackendServer.start(0);
        System.setProperty("bmapp.server", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The limit is 10000 ms of wall-clock time, since the server answers on its own threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            // The short sleep gives the server's threads time to answer between idles.
            Thread.sleep(10);
        }
        // One last idle runs whatever the arriving answer posted.
        ShadowLooper.idleMainLooper();
    }

    /** Logs the seeded user in as LoginActivity leaves it: the saved session and the IM login. */
    public static UserInfo loginSeededUser() {
        UserInfo user = new UserInfo();
        // user_id and id are both set, to the same value.
        user.user_id = "1001";
        user.id = "1001";
        user.token = "tk-" + USER;
        user.is_realname = 1;
        user.name = "张伟";
        // The in-memory user is dropped so that the saved user is the one the session holds.
        UserSession.getInstance().user = null;
        UserSession.getInstance().saveUser(user);
        // For example, the account is "HX_13800000001". The password is encode("HX1204_" +
        // encode("123456")).
        EMClient.getInstance().login("HX_" + USER,
                PasswordEncoder.encode("HX1204_" + PasswordEncoder.encode(PASSWORD)), new EMCallBack() {
                    public void onSuccess() {
                    }

                    public void onError(int code, String error) {
                        // A failed IM login fails the test immediately.
                        throw new AssertionError(error);
                    }

                    public void onProgress(int progress, String status) {
                    }
                });
        return user;
    }
}
