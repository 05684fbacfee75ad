/*
 * Tests the update flow that runs when MainActivity starts with a logged-in user. A newer server
 * version shows a TipDialog. Confirming it starts DownloadApkService, which reports progress as
 * apk_download_progress local broadcasts and ends with an install Intent and a notification.
 * Download state lives in SharedPreferences keys and in the file at ApkDownloadInfo's localPath.
 * The tests seed those keys to steer the next check toward offering an install, downloading again,
 * or dropping a partial file.
 */
package cn.gov.draromex.trs.bmapp.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.widget.TipDialog;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.sun.net.httpserver.HttpServer;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.util.SharedPreferencesHelper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginSeededUser();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionDownloadsTheServersApkThenOffersToInstallIt() throws Exception {
        TipDialog dialog = openMainForDialog();
        assertEquals("更新提示", text(dialog, R.id.tv_dialog_title));
        assertEquals("以后再说", text(dialog, R.id.tv_dialog_double_cancel));
        assertEquals("立即更新", text(dialog, R.id.tv_dialog_double_confirm));

        final List<Integer> percents = new ArrayList<>();
        // Collects the percent of every progress broadcast; a value of 100 marks the download as
        // done.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                percents.add(intent.getIntExtra("percent", 0));
            }
        }, new IntentFilter("apk_download_progress"));
        // Clearing the earlier service starts makes the next started service the one the confirm
        // click asked for.
        shadowOf(app).clearStartedServices();
        dialog.findViewById(R.id.tv_dialog_double_confirm).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start, so the test creates the service and delivers the
        // start command itself.
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        TestSupport.idleUntil(() -> percents.contains(100));

        File apk = new File(nextInstallIntent().getData().getPath());
        // The saved file must equal, byte for byte, what the server serves at baseUrl plus "apk".
        byte[] served = ByteStreams.toByteArray(new URL(ApiRequests.baseUrl() + "apk").openStream());
        assertArrayEquals(served, Files.toByteArray(apk));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished download is announced in notification 1001 with a tap-to-install text.
        assertEquals("下载完成，点击安装", shadowOf(shadowOf(notifications).getNotification(1001)).getContentText());

        // The next check finds the whole apk and installs it without downloading again.
        ShadowDialog.reset();
        // ShadowDialog.reset clears the first dialog, so getLatestDialog can only return the one
        // from this second check.
        dialog = openMainForDialog();
        shadowOf(app).clearStartedServices();
        // With the whole apk present, the confirm button reads 安装 and its click installs the file
        // without starting any service.
        assertEquals("安装", text(dialog, R.id.tv_dialog_double_confirm));
        dialog.findViewById(R.id.tv_dialog_double_confirm).performClick();
        assertEquals(apk.getPath(), nextInstallIntent().getData().getPath());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void sameVersionShowsNothingAndAShortDownloadIsDropped() throws Exception {
        // An installed versionName of 1.1 equals the stored new version, so no update dialog
        // should appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        prefs.putString(app, "NAME_NEW_VERSION", "1.1");
        prefs.putString(app, "apkfile_state", "apkfile_downloaded1.1");
        // A stored total of 1000 bytes against 10 on disk makes this a partial download; the check
        // deletes the file and resets apkfile_state to an empty string.
        prefs.putLong(app, "apkfile_total_length", 1000L);
        File apk = new File(new ApkDownloadInfo("1.1").localPath);
        Files.write(new byte[10], apk);

        Robolectric.buildActivity(MainActivity.class).setup();
        // When nothing is shown there is no event to wait for, so the test idles for 1.5 s of wall
        // time and then checks that no TipDialog appeared.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof TipDialog);
        }
        assertFalse(apk.exists());
        assertEquals("", prefs.getString(app, "apkfile_state", null));
    }

    @Test
    public void theApkOfAnOlderUpdateIsNotOfferedForTheNewerOne() throws Exception {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // The state says 1.0.5 was fully downloaded (10 of 10 bytes), but the server offers
        // another version, so the dialog still offers a fresh download rather than an install.
        prefs.putString(app, "NAME_NEW_VERSION", "1.0.5");
        prefs.putString(app, "apkfile_state", "apkfile_downloaded1.0.5");
        prefs.putLong(app, "apkfile_total_length", 10L);
        Files.write(new byte[10], new File(new ApkDownloadInfo("1.0.5").localPath));

        assertEquals("立即更新", text(openMainForDialog(), R.id.tv_dialog_double_confirm));
    }

    @Test
    public void aDownloadSentWithoutItsLengthCompletes() throws Exception {
        // A separate HttpServer on a free port; sendResponseHeaders with length 0 makes it send a
        // chunked body with no Content-Length.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("apk".getBytes());
            }
        });
        chunked.start();
        // Points the download at this server instead of the BackendServer.
        SharedPreferencesHelper.getInstance().putString(app, "URL_NEW_VERSION", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/apk");
        final List<String> done = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.add(intent.getIntExtra("percent", 0) + " " + intent.getStringExtra("filepath"));
            }
        }, new IntentFilter("apk_download_progress"));

        // The service is started directly without a dialog. With no new version stored, the file
        // lands at the path for "0.0.0", as the assertions below expect.
        Robolectric.buildService(DownloadApkService.class).create().startCommand(0, 1);
        TestSupport.idleUntil(() -> !done.isEmpty());
        chunked.stop(0);
        String apk = new ApkDownloadInfo("0.0.0").localPath;
        // The first broadcast received must already report 100 together with the file path, and
        // the file must hold the three bytes sent.
        assertEquals("100 " + apk, done.get(0));
        assertArrayEquals("apk".getBytes(), Files.toByteArray(new File(apk)));
    }

    private TipDialog openMainForDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the update check has shown a TipDialog, then returns that dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        return (TipDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The next activity the app started that installs an apk (skipping e.g. the battery settings). */
    private Intent nextInstallIntent() {
        Intent intent;
        // Each call pops one Intent. The loop stops at the first one with the apk MIME type, or
        // returns null once the queue is empty.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !"application/vnd.android.package-archive".equals(intent.getType()));
        return intent;
    }
}
