/*
 * Tests how ResultSubscriber turns server answers into ResponseCallback calls. Every onSuccess
 * response and every onFailure message is appended to the shared results list, and answered holds
 * once anything has arrived. Two tests go through ApiRequests to a BackendServer started for each
 * test. The third feeds raw bodies straight into onNext, so it runs synchronously and needs no
 * waiting.
 */
package cn.gov.draromex.trs.bmapp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.login.model.UserInfo;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.login.ui.LoginActivity;
import cn.gov.draromex.trs.bmapp.main.model.ServiceDetailResponse;
import cn.gov.draromex.trs.bmapp.main.model.ServiceListResponse;
import cn.gov.draromex.trs.bmapp.push.model.ConsultInfo;

import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.support.ResponseCallback;
import com.lilac.lib.request.ApiRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultSubscriberTest {

    private BackendServer server;
    /**
     * Successes and failures land in one list in arrival order, so a test can check both the kind
     * and the order of the answers.
     */
    private final List<Object> results = new ArrayList<>();
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(BaseResponse response) {
            results.add(response);
        }

        @Override
        public void onFailure(String message) {
            results.add(message);
        }
    };
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        public Boolean call() {
            return !results.isEmpty();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unknownTokenLogsOutAndOpensLogin() throws Exception {
        TestSupport.loginSeededUser();
        final Application app = RuntimeEnvironment.getApplication();
        // The unknown token "tk-expired" makes the subscriber log the user out and start
        // LoginActivity without calling back, which is why results must stay empty.
        ApiRequests.getUserInfo(new ResultSubscriber(callback, new UserInfo()), "tk-expired");
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // LoginActivity is started from the application context, so the app's shadow
                // records it; peek leaves the Intent in place for the assertions below.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a Context that is
        // not an activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(results.isEmpty());
    }

    @Test
    public void httpErrorCodeReachesItsMessage() throws Exception {
        // Pointing the base URL under /missing/ makes the server answer with an HTTP error code.
        // The message for that code, not a raw exception text, must reach onFailure.
        System.setProperty("bmapp.server", "http://127.0.0.1:" + server.port() + "/missing/");
        ApiRequests.login(new ResultSubscriber(callback, new UserInfo()), TestSupport.USER, TestSupport.PASSWORD, "dev");
        TestSupport.idleUntil(answered);

        assertEquals(Arrays.<Object>asList("请求的地址不存在"), results);
    }

    @Test
    public void answersWithoutUsableDataStillReachTheCallback() {
        // A body that is not JSON still produces exactly one callback.
        new ResultSubscriber(callback, new ServiceDetailResponse()).onNext(body("<html>"));
        assertEquals(1, results.size());
        // For each response type, status 1 with null data is a failure whose message is the
        // server's msg, arriving in the order sent.
        new ResultSubscriber(callback, new ServiceDetailResponse()).onNext(body("{\"status\":1,\"msg\":\"服务不存在\",\"data\":null}"));
        new ResultSubscriber(callback, new ServiceListResponse()).onNext(body("{\"status\":1,\"msg\":\"类别不存在\",\"data\":null}"));
        new ResultSubscriber(callback, new ConsultInfo()).onNext(body("{\"status\":1,\"msg\":\"咨询不存在\",\"data\":null}"));
        assertEquals(Arrays.<Object>asList("服务不存在", "类别不存在", "咨询不存在"), results.subList(1, 4));

        // Status 0 counts as success even when a nested field is null; the parsed title arrives as
        // the fifth entry.
        new ResultSubscriber(callback, new ServiceDetailResponse()).onNext(body("{\"status\":0,\"data\":{\"title\":\"换证\",\"service_info\":null}}"));
        assertEquals("换证", ((ServiceDetailResponse) results.get(4)).title);
    }

    private static ResponseBody body(String text) {
        // Builds a JSON-typed body so onNext can be fed without any network call.
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }
}
