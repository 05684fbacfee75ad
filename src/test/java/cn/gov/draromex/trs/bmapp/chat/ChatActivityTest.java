package cn.gov.draromex.trs.bmapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.ConsultList.ConsultRecord;
import cn.gov.draromex.trs.bmapp.util.Navigator;
import cn.gov.draromex.trs.bmapp.widget.EvaluateDialog;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lilac.hypenate.easeui.widget.EaseChatPrimaryMenu;
import com.lilac.lib.util.MessageCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private BackendServer server;
    /**
     * Robolectric's application, used for the clipboard, the notification manager and local
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Logging in first gives sent messages the user's name and connects EMClient before any
        // chat opens.
        TestSupport.loginSeededUser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTextWithConsultAttributes() {
        ChatActivity chat = openChat("501");
        // Title and subtitle come from the seeded record of consult 501, carried in through
        // openChat.
        assertEquals("主题：户口迁入需要哪些材料", ((TextView) chat.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("户政咨询", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        send(chat, "请问要带什么");

        assertEquals("请问要带什么", rows(chat).get(0).getText().toString());
        // Conversation "g501" is consult 501's group id, which openChat passes as the chat's user
        // id.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("g501").getAllMessages().get(0);
        // Each sent message carries the consult id and the user's name as message attributes.
        assertEquals("501", sent.getStringAttribute("extra_key_requset_id", null));
        assertEquals("张伟", sent.getStringAttribute("message_attr_user_name", null));
    }

    @Test
    public void receivesPoliceMessageAndEndCommand() throws Exception {
        ChatActivity chat = openChat("501");
        police("g501", "请带户口本");
        assertEquals("请带户口本", rows(chat).get(0).getText().toString());
        // The menu for a message received from the police hides the recall item.
        assertEquals(View.GONE, longPress(chat, 0).findViewById(R.id.recall).getVisibility());

        EMMessage end = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        // A CMD message with action "TypingPoliceEnd" ends the consult; the test waits for the
        // grading dialog it brings up.
        end.addBody(new EMCmdMessageBody("TypingPoliceEnd"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(end));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
    }

    @Test
    public void copyDeleteAndRecall() throws Exception {
        ChatActivity chat = openChat("501");
        send(chat, "一");
        send(chat, "二");
        // choose always acts on row 0, so after sending "一" then "二" the copied text is "一".
        choose(chat, "复制");
        assertEquals("一", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // Deleting row 0 removes "一", leaving "二" as the only row.
        choose(chat, "删除");
        assertEquals(1, rows(chat).size());
        assertEquals("二", rows(chat).get(0).getText().toString());

        // Recall does not remove the row. It becomes a notice row once the recall completes, so
        // idleUntil waits and the count stays 1.
        choose(chat, "撤回");
        TestSupport.idleUntil(() -> rows(chat).get(0).getText().toString().equals("你撤回了一条消息"));
        assertEquals(1, rows(chat).size());
    }

    @Test
    public void ratesFinishedConsult() throws Exception {
        // Collects every "extra_refresh_list" broadcast, the one MineConsultFragment2 reloads on.
        List<Intent> refreshes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("extra_refresh_list"));
        // Consult 502 brings up the grading dialog when the chat opens, without any end command.
        openChat("502");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        // Setting the rating alone is enough to submit it; no button is pressed before the dialog
        // closes.
        TestSupport.idleUntil(() -> !dialog.isShowing());
        Map<String, Object> grade = server.grades().get(server.grades().size() - 1);
        assertEquals("502", grade.get("consult_id"));
        assertEquals("4.0", grade.get("grade"));
        // Exactly one refresh broadcast follows a grade.
        assertEquals(1, refreshes.size());
    }

    @Test
    public void chatWithoutRecordOrUserStillOpensAndHandsOnANewIntent() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // A null user id and a null record must still give a chat screen with its fragment.
        Navigator.openChat(from, null, null);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        assertNotNull(fragment(chat.get()));

        Intent push = Navigator.createPushChatIntent(app, "501");
        // A push intent handed to an open chat is not shown in place: the screen finishes and
        // starts that intent as a new screen.
        chat.newIntent(push);
        assertTrue(chat.get().isFinishing());
        assertEquals(push, shadowOf(chat.get()).getNextStartedActivity());
    }

    @Test
    public void notifiesWhileMainShows() {
        // With MainActivity resumed, an incoming police message posts one notification and raises
        // the unread count to 1.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        police("g501", "已受理");
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("已受理", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, MessageCounter.getUnreadCount());

        // After pause, the message for g502 posts nothing, so the total stays at 1.
        main.pause();
        police("g502", "已办结");
        assertEquals(1, notifications().size());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ChatActivity openChat(String id) {
        Map<String, Object> consult = null;
        for (Map<String, Object> c : server.consults()) {
            // The last consult with a matching id wins. If none matches, consult stays null.
            consult = id.equals(c.get("id")) ? c : consult;
        }
        ConsultRecord record = new Gson().fromJson(new Gson().toJson(consult), ConsultRecord.class);
        Activity from = Robolectric.setupActivity(Activity.class);
        Navigator.openChat(from, record.groupid, record);
        // Built from the intent openChat actually started, so the extras are exactly what
        // Navigator puts in.
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        // Goes through EaseUI's own text field and send button, the same way a user would.
        EaseChatPrimaryMenu input = (EaseChatPrimaryMenu) fragment(chat).inputMenu.getPrimaryMenu();
        input.getEditText().setText(text);
        input.getSendButton().performClick();
    }

    private static void police(String group, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // Sent as a group message from a police account to the given group id, which is the
        // conversation the chat shows.
        message.setFrom("HX_police9001");
        message.setTo(group);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
    }

    private static ChatFragment fragment(ChatActivity chat) {
        return (ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The bubble of each row of the message list as drawn (a notice row is its own bubble). */
    private static List<TextView> rows(ChatActivity chat) {
        // The message list is child 1 of the fragment's root view.
        ListView list = (ListView) ((ViewGroup) fragment(chat).getView()).getChildAt(1);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // For a regular row the bubble is its child at index 1.
            rows.add((TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(1)));
        }
        return rows;
    }

    /** Long-presses a row's bubble and opens the context menu it asks for. */
    private static ContextMenuActivity longPress(ChatActivity chat, int row) {
        rows(chat).get(row).performLongClick();
        // Peeking leaves the menu request queued, so choose can still take it and match the result
        // to its request code.
        return Robolectric.buildActivity(ContextMenuActivity.class, shadowOf(chat).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Picks an item of the first row's context menu and hands its result back to the chat. */
    private static void choose(ChatActivity chat, String item) {
        ContextMenuActivity menu = longPress(chat, 0);
        ArrayList<View> found = new ArrayList<>();
        // The menu item is found by its visible text, for example "复制".
        menu.getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Hands the menu's result code back to the chat with the request intent, taken off the
        // queue with getNext this time.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, shadowOf(menu).getResultCode(), null);
    }
}
