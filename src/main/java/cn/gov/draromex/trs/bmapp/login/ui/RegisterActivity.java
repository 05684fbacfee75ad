/*
 * Account form whose submit step validates the three fields and then sends them through the
 * overridable send call. On a success reply it toasts successText(), runs the beforeLogin hook,
 * opens the login screen and closes itself; on failure it only toasts the server's message. send,
 * successText and beforeLogin are package-private hooks, so the subclass in this package swaps the
 * request and text without touching the validation.
 */
package cn.gov.draromex.trs.bmapp.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.support.ResponseCallback;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseActivity;

/**
 * 注册: user name, password and its repeat; on success the user goes back to login.
 * ResetPasswordActivity reuses this form with its own layout, request and success text.
 */
public class RegisterActivity extends BaseActivity {
    EditText edit_username;
    EditText edit_password;
    EditText edit_password2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_password);
        edit_password2 = findViewById(R.id.edit_password2);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        // Only the user name is trimmed; the password is compared and sent exactly as typed,
        // spaces included.
        String userName = edit_username.getText().toString().trim();
        String password = edit_password.getText().toString();
        // Either field empty stops here; the repeat field is checked only when both are filled,
        // and no request is sent after any failed check.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(context, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(edit_password2.getText().toString())) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            send(new ResultSubscriber(new ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    Toast.makeText(context, successText(), Toast.LENGTH_SHORT).show();
                    // The hook runs before the login screen opens, so that screen starts after any
                    // session has been ended.
                    beforeLogin();
                    Navigator.openLogin(context);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }, new BaseResponse()), userName, password);
        }
    }

    void send(ResultSubscriber subscriber, String userName, String password) {
        ApiRequests.register(subscriber, userName, password);
    }

    String successText() {
        return "注册成功";
    }

    /** A new account has no session to end; ResetPasswordActivity ends the old one here. */
    void beforeLogin() {
    }
}
