/*
 * Runs the "mine" page. onVisibilityChanged rewrites the header from UserSession each time the
 * page becomes visible. Logged out, it shows a login prompt and the default icon; logged in, it
 * shows a name or phone number, the real-name state and the avatar when one is set. A tap on the
 * header opens login only while logged out. The other rows all go through one click handler that
 * sends each row id to its Navigator screen.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.model.UserInfo;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.bumptech.glide.Glide;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 我的: the session user's avatar, name and real-name state, and the rows to the user's screens.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_person)
    ImageView iv_person;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_verify)
    TextView tv_verify;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Shows the user each time the page shows, so a login or real-name check made meanwhile is seen.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // Hiding the page changes nothing; the header is only updated on showing.
        if (!visible) {
            return;
        }
        // user is read before the login check but is only used on the logged-in path below.
        UserInfo user = UserSession.getInstance().getUser();
        if (!UserSession.getInstance().isLoggedIn()) {
            tv_name.setText("点击登录");
            tv_verify.setText("未认证");
            iv_person.setImageResource(R.drawable.ic_person);
            return;
        }
        // A user with an empty name is shown by cellphone instead; for example, name "" and
        // cellphone "138…" shows the number.
        tv_name.setText(TextUtils.isEmpty(user.name) ? user.cellphone : user.name);
        // Only is_realname == 1 counts as verified; 0 or any other value shows 未认证.
        tv_verify.setText(user.is_realname == 1 ? "已认证" : "未认证");
        // Glide is called only when there is an avatar address.
        if (!TextUtils.isEmpty(user.avatar)) {
            Glide.with(context).load(user.avatar).into(iv_person);
        }
    }

    @OnClick({R.id.layout_apply, R.id.layout_consult, R.id.layout_setting, R.id.layout_verify, R.id.layout_about})
    public void onItemClick(View v) {
        // Each of the five ids listed in @OnClick has a case here.
        switch (v.getId()) {
            case R.id.layout_apply:
                Navigator.openMineApply(context);
                break;
            case R.id.layout_consult:
                Navigator.openMineConsult(context);
                break;
            case R.id.layout_setting:
                Navigator.openMineSetting(context);
                break;
            case R.id.layout_verify:
                // The form opened with false sends the user through password verification first.
                Navigator.openIdentify(context, false);
                break;
            case R.id.layout_about:
                Navigator.openAboutUs(context);
                break;
        }
    }

    @OnClick(R.id.layout_user)
    public void login() {
        // For a logged-in user a tap on the header does nothing.
        if (!UserSession.getInstance().isLoggedIn()) {
            Navigator.openLogin(context);
        }
    }
}
