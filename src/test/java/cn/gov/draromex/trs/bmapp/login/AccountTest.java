/*
 * Tests the account screens under Robolectric against a backend server started before each test:
 * login, registration, password reset, the real-name form and password verification. Each test
 * fills a screen's fields and clicks, then waits on toasts, dialogs or started intents. It then
 * checks the resulting UserSession, the chat client's current user and the server's stored users.
 * next reads an intent already started, while awaitNext and awaitToast idle until a server reply
 * has produced one.
 */
package cn.gov.draromex.trs.bmapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.login.model.UserInfo;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.login.ui.IdentifyFragment;
import cn.gov.draromex.trs.bmapp.login.ui.LoginActivity;
import cn.gov.draromex.trs.bmapp.login.ui.RegisterActivity;
import cn.gov.draromex.trs.bmapp.login.ui.ResetPasswordActivity;
import cn.gov.draromex.trs.bmapp.login.ui.VerifyPwdFragment;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.hyphenate.chat.EMClient;
import com.lilac.lib.ui.base.SubActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Read by user() to check what the server stored.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Clears the cached user so each test starts with no user in memory.
        UserSession.getInstance().user = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensMainAndSavesTheSession() throws Exception {
        Activity login = login(TestSupport.USER, TestSupport.PASSWORD);
        // Login completes only after the server answers, so this waits for the started intent
        // rather than reading it at once.
        assertOpens(MainActivity.class, awaitNext(login));
        assertTrue(login.isFinishing());
        // Dropping the in-memory user makes getToken come from what the login stored, so this
        // checks the session was saved and not just held in memory.
        UserSession.getInstance().user = null;
        assertEquals("tk-13800000001", UserSession.getInstance().getToken());
        // Login also signs the chat client in, under HX_ plus the phone number.
        assertEquals("HX_13800000001", EMClient.getInstance().getCurrentUser());
        // Login also records a push alias in that preferences file.
        assertEquals("BM_1001", login.getSharedPreferences("mipush_stand_in", 0).getString("alias", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login(TestSupport.USER, "wrong");
        // The server's reply shows both in a dialog and in a toast: the wait searches the latest
        // dialog's views for the message, then the toast carries the raw server text after 登录失败:.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户名或密码错误") != null;
            }
        });
        assertEquals("登录失败:Invalid password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, "13900000009", "abc123", "abc124");
        // The repeat check happens before any request, so the toast is read without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(register, "13900000009", "abc123", "abc123");
        // Registration ends only after the server's reply gives this toast; the login screen is
        // then started and the register screen finished.
        awaitToast("注册成功");
        assertOpens(LoginActivity.class, next(register));
        assertTrue(register.isFinishing());

        Activity login = login("13900000009", "abc123");
        assertOpens(MainActivity.class, awaitNext(login));
        // The new account logs in and gets a chat user built from its number.
        assertEquals("HX_13900000009", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void resetFromSettingsEndsTheSessionSoTheNewPasswordLogsIn() throws Exception {
        // Starts logged in so the reset has a session to end.
        TestSupport.loginSeededUser();
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // An unknown number is refused after the server replies, so its toast is awaited.
        fill(reset, "13911111111", "new", "new");
        awaitToast("用户不存在");
        // Empty passwords are refused before any request, so the toast is read at once.
        fill(reset, TestSupport.USER, "", "");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(reset, TestSupport.USER, "newpass", "newpass");
        awaitToast("密码已重置");
        assertOpens(LoginActivity.class, next(reset));
        // A successful reset logs out both the app session and the chat client, so the next login
        // must use the new password.
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(EMClient.getInstance().isLoggedInBefore());

        Activity login = login(TestSupport.USER, "newpass");
        assertOpens(MainActivity.class, awaitNext(login));
        // The token after logging in again is the one the server now holds for the user.
        assertEquals(user(TestSupport.USER).get("token"), UserSession.getInstance().getToken());
    }

    @Test
    public void realNameSubmitUpdatesTheSessionUser() throws Exception {
        // With no session user, confirm opens the login screen instead of submitting.
        Activity form = open(true);
        click(form, R.id.btn_confirm);
        assertOpens(LoginActivity.class, next(form));
        UserInfo user = new UserInfo();
        user.user_id = "1002";
        user.token = "tk-13800000002";
        // A user with only id and token is saved straight into the session instead of logging in.
        UserSession.getInstance().saveUser(user);
        click(form, R.id.edit_gender);
        // Accepting the gender dialog unchanged gives 女, which the server later stores as gender
        // 1.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("女", ((TextView) form.findViewById(R.id.edit_gender)).getText().toString());
        type(form, R.id.edit_full_name, "李娜");
        // A four-digit id is refused with 认证失败.
        type(form, R.id.edit_certify, "1101");
        click(form, R.id.btn_confirm);
        awaitToast("认证失败");

        type(form, R.id.edit_certify, "110101199001011234");
        click(form, R.id.btn_confirm);
        assertOpens(MainActivity.class, awaitNext(form));
        // Clearing the cached user shows the real-name flag and name were saved with the session,
        // not only held in memory.
        UserSession.getInstance().user = null;
        assertTrue(UserSession.getInstance().isRealname());
        assertEquals("李娜", UserSession.getInstance().getUser().name);
        // 13800000002 is the account whose id and token were put in the session, so the submit was
        // applied to it.
        assertEquals(1, user("13800000002").get("gender"));
    }

    @Test
    public void verifyPasswordLeadsToTheRealNameForm() throws Exception {
        TestSupport.loginSeededUser();
        Activity form = open(false);
        click(form, R.id.btn_confirm);
        // next reads at once because the verify screen is started on the click itself.
        Intent verifyIntent = next(form);
        assertEquals(VerifyPwdFragment.class.getName(), verifyIntent.getStringExtra("extra_class_name"));

        // The verify screen is a SubActivity hosting VerifyPwdFragment, built from the intent the
        // form started.
        Activity verify = Robolectric.buildActivity(SubActivity.class, verifyIntent).setup().get();
        type(verify, R.id.edit_password, "000000");
        click(verify, R.id.btn_confirm);
        // 000000 is not the seeded password, so it is refused with 密码错误.
        awaitToast("密码错误");
        type(verify, R.id.edit_password, TestSupport.PASSWORD);
        click(verify, R.id.btn_confirm);
        // Passing verification reopens the real-name form with extra_data true, the state
        // open(true) builds, and finishes the verify screen.
        Intent identify = awaitNext(verify);
        assertEquals(IdentifyFragment.class.getName(), identify.getStringExtra("extra_class_name"));
        assertTrue(identify.getBooleanExtra("extra_data", false));
        assertTrue(verify.isFinishing());
    }

    /**
     * Types the credentials into a fresh login screen and clicks login without waiting for the
     * reply.
     */
    private static Activity login(String userName, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tv_username, userName);
        type(login, R.id.tv_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** The real-name form as Navigator.openIdentify opens it. */
    private static Activity open(boolean extraData) {
        Intent intent = Navigator.createTitledIntent(RuntimeEnvironment.getApplication(), IdentifyFragment.class, "实名认证");
        // With extra_data false, confirm first sends the user to the verify screen; true is what
        // the verify screen passes on success.
        return Robolectric.buildActivity(SubActivity.class, intent.putExtra("extra_data", extraData)).setup().get();
    }

    /**
     * Shared by the register and reset screens, which use the same three field ids and confirm
     * button.
     */
    private static void fill(Activity a, String userName, String password, String repeat) {
        type(a, R.id.edit_username, userName);
        type(a, R.id.edit_password, password);
        type(a, R.id.edit_password2, repeat);
        click(a, R.id.btn_confirm);
    }

    /** Clicks and idles, so ButterKnife's debouncing lets the next click through. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Compares the started intent's target class name, so it fails if the intent names a different
     * activity.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Takes the started intent off the queue without waiting, so it fits only screens started
     * during the click itself; it returns null otherwise.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent awaitNext(final Activity a) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Only the latest toast is compared, so earlier toasts shown while waiting are passed over.
     */
    private static void awaitToast(final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Scans every stored user; the last one with a matching username wins, and null comes back if
     * none matches.
     */
    private Map<String, Object> user(String userName) {
        Map<String, Object> found = null;
        for (Map<String, Object> u : server.users()) {
            found = userName.equals(u.get("username")) ? u : found;
        }
        return found;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; the loop stops at the
     * first child subtree that finds one, and null means no match.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = findText(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }
}
