package cn.gov.draromex.trs.bmapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.lilac.lib.request.ApiRequests;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (see README): starts the server stand-in, launches the manifest's
 * launcher activity in Robolectric and prints each screen that opens, following the app until it
 * opens no further screen by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(URI.create(ApiRequests.baseUrl()).getPort());
        System.out.println("Server stand-in on " + ApiRequests.baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("cn.gov.draromex.trs.bmapp");
        // The first launcher activity of the package is made explicit with setComponent, so the
        // loop can load its class by name.
        Intent intent = launch.setComponent(org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.getComponentName());
        // Ten screens at most, so screens that keep opening one another cannot loop forever.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // extra_class_name is printed when present, to tell apart screens that host different
            // fragments in one activity.
            String fragment = intent.getStringExtra("extra_class_name");
            System.out.println("Screen: " + type.getSimpleName() + (fragment == null ? "" : " showing " + fragment));
            // Three seconds of main-looper time let posted and delayed work run, so a screen that
            // opens the next one after a delay is still followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }
}
