/*
 * Runs the one-to-one chat screen on top of EaseChatFragment and registers itself as that
 * fragment's helper. It reads the chat type, request id and optional record from the arguments set
 * by ChatActivity. It adds video and file items to the extend menu and handles the results of the
 * context menu (14), video picker (11), file chooser (12) and mention picker (15) in
 * onActivityResult. Outgoing messages are tagged with the user's login name, display name and
 * request id. A "TypingPoliceEnd" command opens the rating dialog. ChatRowProvider maps call,
 * recall and conference text messages to custom rows.
 */
package cn.gov.draromex.trs.bmapp.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.call.ui.VideoCallActivity;
import cn.gov.draromex.trs.bmapp.call.ui.VoiceCallActivity;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.ConsultList;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.widget.EvaluateDialog;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;
import com.lilac.hypenate.easeui.data.MessageStore;
import com.lilac.hypenate.easeui.ui.EaseChatFragment;
import com.lilac.hypenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.lilac.hypenate.easeui.widget.chatrow.CustomChatRowProvider;
import com.lilac.hypenate.easeui.widget.presenter.ChatRowPresenter;
import com.lilac.hypenate.ui.widget.ChatRowCallPresenter;
import com.lilac.hypenate.ui.widget.ChatRowConferenceInvitePresenter;
import com.lilac.hypenate.ui.widget.ChatRowConferencePresenter;
import com.lilac.hypenate.ui.widget.ChatRowRecallPresenter;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.net.callback.ResponseCallback;
import com.lilac.lib.model.BaseResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 单聊界面
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.ChatFragmentHelper {

  /**
   * When this is 3, setUpView hides the input menu so the user cannot type.
   */
  private int chatType;
  private String requestId;
  /**
   * This is null when the chat is opened from a push without extra_data. The rating dialog then
   * falls back to requestId.
   */
  private ConsultList.ConsultRecord chatUser;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    chatType = getArguments().getInt("extra_user_chat_type", 0);
    requestId = getArguments().getString("extra_key_requset_id");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The last argument to createView is false only for conversation type 3.
    return super.createView(inflater, container, savedInstanceState, conversationType != 3);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    chatUser = (ConsultList.ConsultRecord) getArguments().getSerializable("extra_data");
  }

  @Override
  protected void setUpView() {
    // The helper and beforeSetUpView run before super.setUpView. inputMenu and titleBar are used
    // only after it.
    setChatFragmentHelper(ChatFragment.this);
    beforeSetUpView();
    super.setUpView();
    if (chatType == 3) {
      inputMenu.setVisibility(View.GONE);
    }
    titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The title-bar back arrow behaves like ChatActivity.onBackPressed: it opens MainActivity
        // when this is the task's only activity, then runs the fragment's back handling.
        if (EasyUtils.isSingleActivity(getActivity())) {
          Intent intent = new Intent(getActivity(), MainActivity.class);
          startActivity(intent);
        }
        onBackPressed();
      }
    });
  }

  @Override
  protected void registerExtendMenuItems() {
    super.registerExtendMenuItems();
    // Item ids 11 and 12 match both the cases in onExtendMenuItemClick and the request codes that
    // onActivityResult checks.
    inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, 11, extendMenuItemClickListener);
    inputMenu.registerExtendMenuItem(R.string.attach_file, R.drawable.em_chat_file_selector, 12, extendMenuItemClickListener);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 14 is the ContextMenuActivity result. Code 1 copies, 2 deletes, 4 recalls, and any
    // other code does nothing.
    if (requestCode == 14) {
      switch (resultCode) {
        case 1: // 复制消息
          // Copy treats the body as text. Call messages are TXT and also offer copy.
          clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
          break;
        case 2: // 删除消息
          // Delete removes the message from the conversation, refreshes the list, and then deletes
          // the message from MessageStore.
          conversation.removeMessage(contextMenuMessage.getMsgId());
          messageList.refresh();
          MessageStore.getInstance().delete(contextMenuMessage);
          break;

        case 4: //撤回消息
          // Recall runs off the UI thread; a HyphenateException is reported as a toast on the UI
          // thread. The message leaves MessageStore and the notice is saved only after
          // recallMessage returns without throwing.
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                // The notice is a text message to the same recipient, timed at the original
                // message's time so it takes its place in the list. Its message_recall attribute
                // makes ChatRowProvider render it as row type 9 with ChatRowRecallPresenter.
                EMMessage msgNotification = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
                msgNotification.addBody(new EMTextMessageBody(getResources().getString(R.string.msg_recall_by_self)));
                msgNotification.setMsgTime(contextMenuMessage.getMsgTime());
                msgNotification.setLocalTime(contextMenuMessage.getMsgTime());
                msgNotification.setAttribute("message_recall", true);
                msgNotification.setStatus(EMMessage.Status.SUCCESS);
                EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
                MessageStore.getInstance().delete(contextMenuMessage);
                EMClient.getInstance().chatManager().saveMessage(msgNotification);
                messageList.refresh();
              } catch (HyphenateException e) {
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                  }
                });
              }
            }
          }).start();
          break;
        default:
          break;
      }
    }
    // ContextMenuActivity returns 1 to 4 or RESULT_CANCELED (0), never RESULT_OK (-1). A code-14
    // result therefore never enters this switch too.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 11: //发送选中的视频
          if (data != null) {
            // The picker returns the duration under "dur" (0 if missing) and the file path under
            // "path".
            int duration = data.getIntExtra("dur", 0);
            String videoPath = data.getStringExtra("path");
            // The thumbnail is written to the image directory under a name built from the current
            // time in milliseconds.
            File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
            try (FileOutputStream fos = new FileOutputStream(file)) {
              // A null thumbnail makes compress throw. The catch below then skips sending the
              // video and says so.
              Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
              bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
              fos.close();
              sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
            } catch (Exception e) {
              e.printStackTrace();
              Toast.makeText(getActivity(), R.string.send_video_failed, Toast.LENGTH_SHORT).show();
            }
          }
          break;
        case 12:
          if (data != null) {
            // Only a non-null content Uri is sent. An empty result is ignored.
            Uri uri = data.getData();
            if (uri != null) {
              sendFileByUri(uri);
            }
          }
          break;
        case 15:
          if (data != null) {
            // The name chosen in the mention picker is put into the input box with false as the
            // second argument.
            inputAtUsername(data.getStringExtra("username"), false);
          }
          break;

        default:
          break;
      }
    }
  }


  @Override
  public void addMessageAttributes(EMMessage message) {
    // The icon attribute holds the login name, not an image, and the name attribute holds the
    // user's display name.
    message.setAttribute("message_attr_user_icon", UserSession.getInstance().getLoginName());
    message.setAttribute("message_attr_user_name", UserSession.getInstance().getUser().name);
    // Every outgoing message carries the consultation's request id, which may be null.
    message.setAttribute("extra_key_requset_id", requestId);
  }

  @Override
  public CustomChatRowProvider createChatRowProvider() {
    return new ChatRowProvider();
  }

  @Override
  public void onMessageSent(String content) {
    sendTextMessage(content);
  }

  @Override
  public void onCmdMessageReceived(List<EMMessage> messages) {
    super.onCmdMessageReceived(messages);
    // Each command message is logged. Its action is then checked on the UI thread, where the
    // rating dialog is shown for "TypingPoliceEnd".
    for (EMMessage message : messages) {
      final EMCmdMessageBody cmdBody = (EMCmdMessageBody) message.getBody();
      EMLog.i("EaseChatFragment", "Receive cmd message: " + cmdBody.action() + " - " + cmdBody.isDeliverOnlineOnly());
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if ("TypingPoliceEnd".equals(cmdBody.action())) {
            // 从推送进入时没有 extra_data，此时使用请求 id
            new EvaluateDialog(getActivity()).setTarget(chatUser != null ? chatUser.id : requestId, UserSession.getInstance().getToken()).show();
          }
        }
      });
    }
  }

  @Override
  public void showContextMenu(EMMessage message) {
    // The menu opens with request code 14. Passing ischatroom true for conversation type 3 hides
    // the forward option.
    startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message)
            .putExtra("ischatroom", conversationType == 3), 14);
  }

  @Override
  public boolean onExtendMenuItemClick(int itemId, View view) {
    switch (itemId) {
      case 11: {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("extra_class_name", ImageGridFragment.class.getName());
        intent.putExtra("extra_activity_title", "视频");
        startActivityForResult(intent, 11);
        break;
      }
      case 12:
        openFileChooser();
        break;
      case 13:
        startVoiceCall();
        break;
      case 14:
        startVideoCall();
        break;
      default:
        break;
    }
    // Every item returns false, including those handled here.
    return false;
  }

  @Override
  public void onAvatarClick(String username) {
  }

  @Override
  public boolean onMessageLongClick(EMMessage message) {
    return false;
  }

  /**
   * 消息列表准备完成
   */
  @Override
  public void onChatReady() {

  }

  @Override
  public EaseChatPrimaryMenuBase createChatMenu() {
    return null;
  }

  /**
   * chat row provider
   */
  private final class ChatRowProvider implements CustomChatRowProvider {

    @Override
    public int getChatRowType(EMMessage message) {
      // The checks run in this order and the first match wins. Voice call gives 2 received / 1
      // sent, video call 4/3, recall 9, a non-empty conferenceId 5, and an "invite" op 6. Anything
      // else gives 0. For example, a received text message with both is_voice_call and
      // message_recall is type 2.
      if (message.getType() == EMMessage.Type.TXT) {
        if (message.getBooleanAttribute("is_voice_call", false)) {
          return message.direct() == EMMessage.Direct.RECEIVE ? 2 : 1;
        } else if (message.getBooleanAttribute("is_video_call", false)) {
          return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
        } else if (message.getBooleanAttribute("message_recall", false)) {
          return 9;
        } else if (!"".equals(message.getStringAttribute("conferenceId", ""))) {
          //conference call
          return 5;
        } else if ("invite".equals(message.getStringAttribute("em_conference_op", ""))) {
          //conference call invite
          return 6;

        }
      }
      return 0;
    }

    @Override
    public ChatRowPresenter createChatRow(EMMessage message, int position, BaseAdapter adapter) {
      // Presenters follow the same order as getChatRowType, so voice and video calls share
      // ChatRowCallPresenter. Non-matching messages get null.
      if (message.getType() == EMMessage.Type.TXT) {
        //voice call, video call
        if (message.getBooleanAttribute("is_voice_call", false) ||
                message.getBooleanAttribute("is_video_call", false)) {
          return new ChatRowCallPresenter();
        } else if (message.getBooleanAttribute("message_recall", false)) {
          return new ChatRowRecallPresenter();
        } else if (!"".equals(message.getStringAttribute("conferenceId", ""))) {
          //conference call
          return new ChatRowConferencePresenter();
        } else if ("invite".equals(message.getStringAttribute("em_conference_op", ""))) {
          //conference call invite
          return new ChatRowConferenceInvitePresenter();
        }
      }
      return null;
    }

    @Override
    public int getChatRowViewType() {
      // This is the number of row view types the provider declares for the list adapter.
      return 14;
    }

  }

  protected void openFileChooser() {
    // Any openable document type can be picked. The result returns under request code 12 and is
    // sent by Uri.
    Intent findIntent = new Intent(Intent.ACTION_GET_CONTENT);
    findIntent.addCategory(Intent.CATEGORY_OPENABLE);
    findIntent.setType("*/*");//任意类型
    startActivityForResult(findIntent, 12);
  }

  protected void startVoiceCall() {
    // A call starts only while the client is connected, otherwise a toast is shown. On success the
    // extend menu is collapsed.
    if (!EMClient.getInstance().isConnected()) {
      Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
    } else {
      // The current peer is passed as an outgoing call (isComingCall false).
      startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false));
      inputMenu.hideExtendMenuContainer();
    }
  }

  protected void startVideoCall() {
    if (!EMClient.getInstance().isConnected())
      Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
    else {
      startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false));
      inputMenu.hideExtendMenuContainer();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void requestCallStatus() {
    // Nothing is requested without a peer name. The server's reply is not used.
    if (TextUtils.isEmpty(toChatUsername)) {
      return;
    }
    // 请求结果未处理
    ResponseCallback callback = new ResponseCallback() {
      @Override
      public void onSuccess(BaseResponse response) {
      }

      @Override
      public void onFailure(String errMsg) {
      }
    };
    ApiRequests.getCallStatus(new ResultSubscriber(callback, new BaseResponse()), toChatUsername, UserSession.getInstance().getToken());
  }

}
