/*
 * Signs the user in to two services from one username and password. login sends the credentials
 * and device id to the app server, and at the same time logs into the EMClient chat service. A
 * successful server reply is stored in UserSession and sets the MiPush alias. It then opens the
 * main screen, closes this one, and starts follow-up calls for the user's details and, when Huawei
 * push is unsupported, a push-token binding.
 */
package cn.gov.draromex.trs.bmapp.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.model.UserDetail;
import cn.gov.draromex.trs.bmapp.login.model.UserInfo;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.push.huawei.HuaweiPushHelper;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.support.PasswordEncoder;
import com.lilac.lib.net.support.ResponseCallback;
import com.lilac.lib.ui.base.BaseActivity;
import com.lilac.lib.ui.dialog.TipDialog;
import com.lilac.lib.util.DeviceUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_username)
    EditText tv_username;
    @BindView(R.id.tv_password)
    EditText tv_password;
    TipDialog loadingDialog;

    @Override
    public void initView() {
        // Any earlier chat session is logged out when the screen is built; the outcome is ignored.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

        tv_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created once and reused for both the loading state and the failure message; onDestroy
        // dismisses it.
        loadingDialog = new TipDialog(this, R.style.AlertDialogStyle);
    }

    @Override
    protected void initData() {

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * open register activity
     */
    @OnClick({R.id.tv_register})
    public void registerUser() {
        Navigator.openRegister(context);
        // Finishing after opening the next screen means back does not return to login; fogotPwd
        // does the same.
        finish();
    }

    /**
     * open forget password activity
     */
    @OnClick(R.id.tv_foget)
    public void fogotPwd() {
        Navigator.openResetPassword(context);
        finish();
    }

    /**
     * log in with the entered account
     */
    @OnClick(R.id.btn_login)
    public void login(View v) {
        // Uses the same auto-dismiss delay as the failure message below, so the dialog can close
        // before the reply arrives.
        loadingDialog.showLoading(true, "正在登录中...").autoDismiss(2 * 1000);

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast relies on the subscriber handing back the UserInfo it was built with in
                // the request below.
                UserInfo user = (UserInfo) response;
                // saveUser only writes to storage. getUserId below reads the user back through
                // getUser, which reloads from storage when the cached user has no token.
                UserSession.getInstance().saveUser(user);
                // The alias is "BM_" plus the user id; for example, id 42 gives "BM_42".
                MiPushClient.setAlias(context, "BM_" + UserSession.getInstance().getUserId(), null);
                Navigator.openMain(context);
                finish();
                // Runs after finish; its callback touches only UserSession, not this activity's
                // views.
                fetchAvatar();

                // When Huawei push is unsupported, an empty token is bound instead.
                if (!HuaweiPushHelper.getInstance().isSupported()) {
                    submitPushToken("");
                }
            }

            @Override
            public void onFailure(String message) {
                loadingDialog.showMessage(message).autoDismiss(2 * 1000);
            }
        };

        // The server login and the chat login below start together, and neither waits for the
        // other, so one can succeed while the other fails. The chat user name is "HX_" plus the
        // typed username, so "alice" becomes "HX_alice". The chat password is the typed password
        // encoded, prefixed with the literal shown, and then encoded again.
        ApiRequests.login(new ResultSubscriber(callback, new UserInfo()), tv_username.getText()
                        .toString(), tv_password.getText().toString(),
                DeviceUtils.getDeviceId(context));

        //环信登录
        EMClient.getInstance().login("HX_" + tv_username.getText().toString(),
                PasswordEncoder.encode("HX1204_" + PasswordEncoder.encode(tv_password.getText().toString())),
                new EMCallBack() {
                    // Once chat sign-in succeeds, groups and conversations are loaded into the
                    // chat client.
                    public void onSuccess() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    public void onError(int code, final String error) {
                        Log.d(tag, "login: onError" + error);
                        // The chat callback may run off the main thread, so the toast is posted
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "登录失败:" + error,
                                        Toast.LENGTH_SHORT).show(); //登录不成功，显示返回的错误信息

                            }
                        });
                    }

                    public void onProgress(int progress, String status) {
                        Log.d(tag, "login: onProgress   ");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog avoids leaking its window when the activity is
        // destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void fetchAvatar(){
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                UserDetail userDetail = (UserDetail) response;
                // The avatar value is stored as the session's loginName, replacing whatever
                // setLoginName held before.
                UserSession.getInstance().setLoginName(userDetail.avatar);
            }

            @Override
            public void onFailure(String message) {

            }
        };

        ApiRequests.getUserInfo(new ResultSubscriber(callback, new UserDetail()),UserSession.getInstance().getToken());
    }

    /**
     * Sends the token with type "0" and the session token; both success and failure are ignored.
     */
    private void submitPushToken(String token) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailure(String message) {

            }
        };

        ApiRequests.bindPushToken(new ResultSubscriber(callback, new BaseResponse()),
                token, "0", UserSession.getInstance().getToken());
    }
}
