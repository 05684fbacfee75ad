package cn.gov.draromex.trs.bmapp.login.ui;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;

import com.hyphenate.chat.EMClient;
import com.lilac.lib.request.ApiRequests;

/**
 * 忘记密码: the register form (user name, new password and its repeat) sent as a password reset.
 */
public class ResetPasswordActivity extends RegisterActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    void send(ResultSubscriber subscriber, String userName, String password) {
        ApiRequests.resetPassword(subscriber, userName, password);
    }

    @Override
    String successText() {
        return "密码已重置";
    }

    /** The server has dropped the old token: end the session as settings' logout does. */
    @Override
    void beforeLogin() {
        UserSession.getInstance().logout();
        // Both sessions end before the login screen opens, so it starts without the old account.
        // The null callback means the IM logout's result is not waited for.
        EMClient.getInstance().logout(true, null);
    }
}
