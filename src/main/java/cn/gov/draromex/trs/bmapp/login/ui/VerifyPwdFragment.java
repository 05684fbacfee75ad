/*
 * Password gate: the confirm button, bound through ButterKnife, sends the typed password with the
 * stored session token, and a success reply opens the identify form in its true mode and closes
 * the current activity. A failure only shows the server message, so the user may retry.
 */
package cn.gov.draromex.trs.bmapp.login.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.support.ResponseCallback;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 验证密码: the logged-in user's password is checked before the real-name form may be submitted.
 */
public class VerifyPwdFragment extends BaseFragment {
    @BindView(R.id.edit_password)
    EditText edit_password;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_pwd;
    }

    @OnClick(R.id.btn_confirm)
    public void verify() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Assumes the fragment's context is an Activity; the cast on the next line closes
                // the host once the identify form has been started.
                Navigator.openIdentify(context, true);
                ((Activity) context).finish();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
        // The password is sent untrimmed.
        ApiRequests.verifyPassword(new ResultSubscriber(callback, new BaseResponse()),
                edit_password.getText().toString(), UserSession.getInstance().getToken());
    }
}
