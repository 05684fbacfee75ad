/*
 * Shows one consultation chat: a header with topic, submission time and police station, plus a
 * ChatFragment added to R.id.container. The intent's extra type picks how the chat record is
 * found. For "extra_native" it is read straight from the intent extras. For any other value it is
 * fetched by request id, and showChatFragment builds the fragment once the response arrives. After
 * the fragment is added, loadChatInfo asks the server for the grade status and either shows the
 * rating dialog or hides the fragment's input menu. onNewIntent keeps only one chat page per
 * userId.
 */
package cn.gov.draromex.trs.bmapp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.ConsultList;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.push.model.ConsultInfo;
import cn.gov.draromex.trs.bmapp.widget.EvaluateDialog;

import com.hyphenate.util.EasyUtils;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.net.callback.ResponseCallback;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.permission.PermissionManager;
import com.lilac.lib.ui.location.BaseLocationActivity;
import com.lilac.lib.util.DateFormatter;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseLocationActivity {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_location) TextView tv_location;
    @BindView(R.id.iv_left) ImageView iv_left;

    @BindView(R.id.tv_sub_title) TextView tv_sub_title;
    @BindView(R.id.tv_sub_time) TextView tv_sub_time;
    @BindView(R.id.tv_replay_time) TextView tv_replay_time;
    @BindView(R.id.tv_replay_state) TextView tv_replay_state;
    @BindView(R.id.tv_class_name) TextView tv_class_name;
    @BindView(R.id.layout_replay_state) LinearLayout layout_replay_state;

    /**
     * Starts as an empty record so loadRequestDetail can fill in its fields. In the native branch
     * it is replaced by the intent extra, which may be null.
     */
    ConsultList.ConsultRecord chatInfo = new ConsultList.ConsultRecord();
    /**
     * Chooses the entry mode in setupData. The default here is overwritten in onCreate.
     */
    private String extraType = "extra_native";
    /**
     * Status handed to ChatFragment as extra_user_chat_type. The fragment hides its input menu
     * when the value is 3. It stays 0 when no record is given.
     */
    private int chatType = 0;
    /**
     * Peer id that onNewIntent compares against incoming intents. It is set from the intent in
     * native mode and from the fetched group id otherwise.
     */
    String userId;
    private ChatFragment chatFragment;


    /**
     * Read in onCreate and used only by loadRequestDetail.
     */
    private String requestId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestId = getIntent().getStringExtra("extra_key_requset_id");
        // If the intent has no such extra, extraType becomes null. The equalsIgnoreCase test in
        // setupData then fails and the network path runs.
        extraType = getIntent().getStringExtra("extra_key_extra_type");
    }

    @Override
    public void setupViews() {
        iv_left.setVisibility(View.VISIBLE);
        layout_replay_state.setVisibility(View.GONE);
        tv_class_name.setVisibility(View.GONE);
    }

    @Override
    protected void setupData() {
        if ("extra_native".equalsIgnoreCase(extraType)) {
            userId = getIntent().getExtras().getString("userId");
            chatInfo = (ConsultList.ConsultRecord) getIntent().getSerializableExtra("extra_data");
            if (chatInfo != null) {
                tv_sub_title.setText("主题：" + chatInfo.title);
                tv_sub_time.setText("提交时间：" + DateFormatter.formatTimestamp(chatInfo.addtime));
                tv_replay_time.setText("辖区派出所：" + chatInfo.department);
                tv_title.setText(chatInfo.class_name);
                // chatType comes from the record's statusX. It stays 0 when the record is missing.
                chatType = chatInfo.statusX;
            }
            chatFragment = new ChatFragment();
            // The fragment gets the whole intent extras bundle, so it also sees userId and
            // extra_data. ChatFragment reads extra_data in onActivityCreated.
            Bundle bundle = getIntent().getExtras();
            bundle.putInt("extra_user_chat_type", chatType);
            // ChatFragment attaches this id to every outgoing message. It is null when the record
            // is missing.
            bundle.putString("extra_key_requset_id", chatInfo != null ? chatInfo.id : null);
            chatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
            if (chatInfo != null) {
                // The grade check runs only after the fragment is added, because the graded branch
                // hides the fragment's inputMenu.
                loadChatInfo(chatInfo.id);
            }
        } else {
            loadRequestDetail();
        }
        super.setupData();

    }

    private void loadChatInfo(String id) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                cn.gov.draromex.trs.bmapp.chat.model.ChatGrade info = (cn.gov.draromex.trs.bmapp.chat.model.ChatGrade) response;
                // is_grade 0 opens the rating dialog for this record, 1 hides the input menu, and
                // any other value changes nothing.
                if (info.is_grade == 0) {
                    // 显示评分弹窗
                    new EvaluateDialog(ChatActivity.this).setTarget(chatInfo.id, UserSession.getInstance().getToken()).show();
                } else if(info.is_grade == 1 ){
                    // inputMenu is null-checked because the response can arrive before the
                    // fragment has built its views.
                    if(chatFragment!= null && chatFragment.inputMenu!= null){
                        chatFragment.inputMenu.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }
        };
        // onSuccess casts the response to ChatGrade, which matches the ChatGrade instance passed
        // to ResultSubscriber here.
        ApiRequests.getGradeStatus(new ResultSubscriber(callback, new cn.gov.draromex.trs.bmapp.chat.model.ChatGrade()), id, UserSession.getInstance().getToken());
    }

    /**
     * 网络获取聊天室对象信息
     */
    private void loadRequestDetail() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The server detail is copied into the shared chatInfo field, so the rating dialog
                // in loadChatInfo reads the same id.
                ConsultInfo info = (ConsultInfo) response;
                chatInfo.addtime = info.addtime;
                chatInfo.department_id = info.department_id;
                chatInfo.title = info.title;
                chatInfo.class_name = info.class_name;
                chatInfo.hx_username = info.hx_username;
                chatInfo.department = info.department;
                chatInfo.user_info = info.mUserInfo;
                chatInfo.id = info.id;
                final Bundle bundle = new Bundle();
                // Here the fetched group id becomes the peer id. The chat type key is set to 2 and
                // the status goes to the fragment as extra_user_chat_type.
                bundle.putString("userId", info.groupid);
                bundle.putInt("chatType", 2);
                bundle.putInt("extra_user_chat_type", info.statusX);
                bundle.putString("extra_key_requset_id", chatInfo.id);
                showChatFragment(bundle, chatInfo);
            }

            @Override
            public void onFailure(String errMsg) {
                // Without the detail no chat can be set up, so the page closes.
                finish();
            }
        };
        ApiRequests.getRequestDetail(new ResultSubscriber(callback, new ConsultInfo()), requestId, UserSession.getInstance().getToken());
    }

    /**
     * The parameter shadows the field. In the remote flow both refer to the same object, so the
     * title line that reads this.chatInfo shows the same record.
     */
    private void showChatFragment(Bundle bundle, ConsultList.ConsultRecord chatInfo) {
        // Stores the group id so that onNewIntent can match later intents against it.
        userId = bundle.getString("userId");
        if (chatInfo != null) {
            tv_sub_title.setText("主题：" + chatInfo.title);
            tv_sub_time.setText("提交时间：" + DateFormatter.formatTimestamp(chatInfo.addtime));
            tv_replay_time.setText("辖区派出所：" + chatInfo.department);
            tv_title.setText(this.chatInfo.class_name);
        }
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, chatFragment).commit();
        loadChatInfo(chatInfo.id);
    }


    @OnClick(R.id.iv_left)
    public void clickTitleBack() {
        finish();
    }


    /**
     * Keeps a single chat page. The same userId reuses this page; any other finishes it and
     * relaunches with the new intent, as does any intent that comes before userId is known.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String newUserId = intent.getStringExtra("userId");
        // Example: the page is open for user "a". An intent for "a" is handled in place, while one
        // for "b", or any intent while userId is still null, finishes this page and starts a new
        // one.
        if (userId != null && userId.equals(newUserId))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is forwarded to the fragment first. If this is the only activity in the task,
        // MainActivity is also started so the user lands back in the app.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results go to PermissionManager without checking the request code.
        PermissionManager.getInstance().dispatchResult(permissions, grantResults);
    }


}
