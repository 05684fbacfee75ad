/*
 * Collects identity details for real-name verification and submits them. On confirm, it opens
 * login if the session has no token, or password verification if the "extra_data" argument was
 * false. Otherwise it sends the ID number, location, gender label and full name along with the
 * session token. On success, the returned status and name are saved into the stored user and the
 * main screen opens.
 */
package cn.gov.draromex.trs.bmapp.login.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.model.GenderOption;
import cn.gov.draromex.trs.bmapp.login.model.RealNameResult;
import cn.gov.draromex.trs.bmapp.login.model.UserInfo;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;
import cn.qqtheme.framework.picker.SinglePicker;

import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.support.ResponseCallback;
import com.lilac.lib.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class IdentifyFragment extends BaseFragment {

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_certify)
    EditText edit_certify;
    @BindView(R.id.edit_full_name)
    EditText edit_full_name;
    @BindView(R.id.edit_gender)
    TextView edit_gender;
    @BindView(R.id.edit_nation)
    EditText edit_nation;
    @BindView(R.id.edit_location)
    EditText edit_location;

    /**
     * Set from the arguments in onCreate; confirm sends the request only when this is true.
     */
    public boolean passwordVerified = false;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_identify;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must have arguments set. getBoolean yields false for a missing key, which
        // routes confirm to password verification.
        this.passwordVerified = getArguments().getBoolean("extra_data");
    }

    /**
     * 性别选择
     */
    @OnClick(R.id.edit_gender)
    public void clickGender() {
        // Codes 0 and 1 are kept with each option, but only the label reaches the view, and that
        // label text is what confirm sends.
        List<GenderOption> options = new ArrayList<>();
        options.add(new GenderOption(0, "男"));
        options.add(new GenderOption(1, "女"));

        SinglePicker<GenderOption> picker = new SinglePicker<>(getActivity(), options);
        picker.setCanLoop(false);
        // The wheel starts on index 1, the second option.
        picker.setSelectedIndex(1);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GenderOption>() {
            @Override
            public void onItemPicked(int index, GenderOption option) {
                // Only the label is stored in the field; confirm later reads this text as the
                // gender.
                edit_gender.setText(option.getLabel());
            }
        });
        picker.show();
    }


    /**
     * 保存认证信息
     */
    @OnClick(R.id.btn_confirm)
    public void confirm() {
        // 检查用户是否登录
        if (!UserSession.getInstance().isLoggedIn()) {
            Navigator.openLogin(context);
        } else {
            if (!passwordVerified) {
                // When passwordVerified is false, confirm only opens password verification.
                Navigator.openVerifyPwd(context);
            } else {
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The cast relies on the subscriber handing back the RealNameResult it was
                        // built with below.
                        RealNameResult result = (RealNameResult) response;
                        // getUser returns the cached session object, so these assignments update
                        // the session in memory; saveUser then persists it.
                        UserInfo user = UserSession.getInstance().getUser();
                        user.is_realname = result.is_realname;
                        user.name = result.name;
                        UserSession.getInstance().getUser().is_realname = result.is_realname;
                        UserSession.getInstance().getUser().name = result.name;
                        UserSession.getInstance().saveUser(user);

                        // Skips navigation if the fragment is no longer attached to an activity
                        // when the reply arrives.
                        if (getActivity() != null) {
                            Navigator.openMain(context);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Every failure shows the same toast; the failure message is not
                        // displayed.
                        Toast.makeText(context, "认证失败", Toast.LENGTH_SHORT).show();
                    }
                };

                // Arguments are sent in this order: ID number, location, gender label, full name,
                // token.
                ApiRequests.verifyRealName(new ResultSubscriber(callback, new RealNameResult()),
                        edit_certify.getText().toString(), edit_location.getText().toString(), edit_gender.getText().toString(),
                        edit_full_name.getText().toString(), UserSession.getInstance().getToken());
            }
        }
    }
}
