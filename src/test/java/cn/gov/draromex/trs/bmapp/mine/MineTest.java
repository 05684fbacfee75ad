/*
 * Robolectric tests of the user's own screens: consults grouped by status, uploading an
 * application file, and the settings page. Each test starts a BackendServer itself and logs in the
 * seeded user through TestSupport. Screens are opened through Navigator from a bare host activity
 * and rebuilt as SubActivity from the recorded Intent by opened(). Asynchronous loads are awaited
 * with TestSupport.idleUntil, often using the condition built by shows. That condition compares
 * the adapter's rows against one expected consult id or against an empty list.
 */
package cn.gov.draromex.trs.bmapp.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.chat.ChatActivity;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.ConsultList.ConsultRecord;
import cn.gov.draromex.trs.bmapp.util.Navigator;
import cn.gov.draromex.trs.bmapp.widget.EvaluateDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lilac.lib.ui.base.SubActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private BackendServer server;

    @After
    public void stopServer() {
        // Lets ButterKnife's click debouncing re-enable clicks for the next test.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /**
     * Serves only as the Context that screens are started from; its shadow keeps the Intents that
     * opened() pops.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    /** Starts the SubActivity that the last Navigator call from {@code from} asked for. */
    private Activity opened() {
        // Pops the recorded Intent, so each Navigator call must be followed by exactly one
        // opened() call.
        return Robolectric.buildActivity(SubActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static View firstRow(RecyclerView list) {
        // Measuring and laying out at a fixed 1000 by 2000 pixels makes the RecyclerView create
        // and bind its row views, so getChildAt(0) returns the first row instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /**
     * Builds a wait condition. With a null id it holds once the adapter is empty. Otherwise it
     * holds only when there is exactly one row and that row's ConsultRecord id matches. For
     * example, shows(list, "502") stays false while the previous tab's 501 is still listed.
     */
    private static Callable<Boolean> shows(final RecyclerView list, final String consultId) {
        return new Callable<Boolean>() {
            public Boolean call() {
                BaseQuickAdapter a = (BaseQuickAdapter) list.getAdapter();
                return consultId == null ? a.getItemCount() == 0
                        : a.getItemCount() == 1 && consultId.equals(((ConsultRecord) a.getItem(0)).id);
            }
        };
    }

    @Test
    public void consultsByStatusOpenTheirChatAndReloadWhenGraded() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginSeededUser();
        // A group message received from the police account into group g502 before the list opens
        // gives consult 502 the unread message that its row shows below.
        EMMessage police = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        police.setChatType(EMMessage.ChatType.GroupChat);
        police.setFrom("HX_police9002");
        police.setTo("g502");
        police.addBody(new EMTextMessageBody("请补充材料"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(police));

        Navigator.openMineConsult(from);
        Activity activity = opened();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tab index 1 holds consults still in communication; index 2 holds the ones awaiting a
        // grade, which the end of the test empties.
        assertEquals("沟通中", tabs.getTabAt(1).getText());

        tabs.getTabAt(1).select();
        TestSupport.idleUntil(shows(list, "501"));
        View row = firstRow(list);
        // Consult 501 has no unread message, so its reply time and red dot stay hidden; tab 2's
        // consult 502 shows both.
        assertEquals(View.GONE, row.findViewById(R.id.tv_replay_time).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_red).getVisibility());

        tabs.getTabAt(2).select();
        TestSupport.idleUntil(shows(list, "502"));
        row = firstRow(list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_replay_time).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_red).getVisibility());
        assertEquals("您有未读的消息", ((TextView) row.findViewById(R.id.tv_replay_state)).getText().toString());

        // The row click starts ChatActivity with the consult's group id as userId and the whole
        // ConsultRecord serialized under extra_data.
        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g502", chat.getStringExtra("userId"));
        assertEquals("502", ((ConsultRecord) chat.getSerializableExtra("extra_data")).id);

        // Grading the consult (the chat's rating dialog) moves it out of 待评价: the list reloads.
        EvaluateDialog dialog = new EvaluateDialog((FragmentActivity) activity)
                .setTarget("502", UserSession.getInstance().getToken());
        dialog.show();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5f);
        // Setting the rating is what submits the grade. The wait holds only after the list has
        // refetched tab 2 and found it empty, not merely after the dialog reacts.
        TestSupport.idleUntil(shows(list, null));
    }

    @Test
    public void uploadedFileAddressIsShownAndOpens() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginSeededUser();
        // The file is written into the app's cache directory so it exists on the test file system
        // and can be handed back as a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "申请表.pdf");
        Files.write(file.toPath(), "%PDF-1.4 apply".getBytes("UTF-8"));

        Navigator.openMineApply(from);
        Activity activity = opened();
        activity.findViewById(R.id.btn_choose).performClick();
        // btn_choose asks for a file with ACTION_GET_CONTENT; receiveResult then delivers the
        // picker's answer, carrying the file's Uri, into the activity's result handling.
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        final TextView url = activity.findViewById(R.id.tv_url);
        // tv_url stays empty until the upload has finished and the server has returned the
        // address.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return url.length() > 0;
            }
        });
        // The server records each upload. The first entry must carry the address shown, the
        // original file name, and, under its stored name, exactly the bytes written above.
        Map<String, Object> upload = server.uploads().get(0);
        assertEquals(upload.get("url"), url.getText().toString());
        assertEquals("申请表.pdf", upload.get("filename"));
        assertArrayEquals("%PDF-1.4 apply".getBytes("UTF-8"), server.file((String) upload.get("name")));

        // Clicking the address opens that same URL with ACTION_VIEW.
        url.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(upload.get("url"), view.getDataString());
    }

    @Test
    public void settingsShowCacheClearItAndLogOut() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginSeededUser();
        final File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        cache.getParentFile().mkdirs();
        // 1536 bytes in the image disk cache directory is 1536 / 1024 = 1.5 KB, which the settings
        // page shows with two decimals as "1.50KB".
        Files.write(cache.toPath(), new byte[1536]);

        Navigator.openMineSetting(from);
        Activity activity = opened();
        assertEquals("1.50KB", ((TextView) activity.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.layout_clean).performClick();
        // The test polls until the file is gone instead of asserting right after the click.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !cache.exists();
            }
        });

        // Logout is visible because a user is logged in. Clicking it must end both the app session
        // and the chat client's login, and it must close the settings page.
        View logout = activity.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertTrue(activity.isFinishing());
    }
}
