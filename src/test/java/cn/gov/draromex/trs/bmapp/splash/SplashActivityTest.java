/*
 * Checks where SplashActivity leads. With nobody logged in it waits about two seconds and then
 * opens LoginActivity. A logged-in chat user goes to MainActivity during setup, and the splash
 * finishes. Both tests start a BackendServer and stop it at once before building the splash.
 */
package cn.gov.draromex.trs.bmapp.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.login.ui.LoginActivity;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.splash.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void nobodyLoggedInReachesLoginAfterTwoSeconds() throws Exception {
        TestSupport.startServer().stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Idling 1900 ms stays just short of the delay, so nothing has started yet; the further
        // 200 ms passes the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInImUserGoesStraightToMain() throws Exception {
        TestSupport.startServer().stop();
        TestSupport.loginSeededUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The main looper is not idled here, so the Intent has already been recorded by the time
        // setup returns.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
