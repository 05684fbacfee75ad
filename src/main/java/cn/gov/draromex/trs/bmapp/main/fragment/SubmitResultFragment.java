/*
 * Shows the result of an upload and then leaves the screen. onCreate reads a success flag and an
 * optional failure message from the arguments. initViews sets the host activity's title, the icon
 * and two lines of text to match, then schedules finishSub after 3000 ms. finishSub also runs when
 * the commit button is tapped: on success it opens the main screen, on failure it finishes the
 * host activity.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.ui.base.BaseFragment;
import com.lilac.lib.ui.base.SubActivity;

public class  SubmitResultFragment extends BaseFragment {
    @BindView(R.id.tv_submit_msg)
    TextView tv_submit_msg;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_submit)
    ImageView iv_submit;
    String failMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent. With no arguments at all, success
            // keeps its default of false too, so either case shows the failure view.
            success = getArguments().getBoolean("extra_data");
            failMsg = getArguments().getString("extra_msg_fail");
        }
    }

    boolean success;

    @Override
    public void initViews() {
        // The cast requires the host activity to be a SubActivity; any other host throws
        // ClassCastException here.
        if (success) {
            ((SubActivity) getActivity()).getTitleView().setText("提交成功");
            iv_submit.setImageResource(R.mipmap.status_icon_cg);
            tv_submit.setText("资料上传成功");
            tv_submit_msg.setText("已经提交成功，请等待回复");
        } else {
            ((SubActivity) getActivity()).getTitleView().setText("提交失败");
            iv_submit.setImageResource(R.mipmap.status_icon_fail);
            // A non-empty message from the arguments replaces the generic retry text; the headline
            // is the same in both branches.
            if (!TextUtils.isEmpty(failMsg)) {
                tv_submit.setText("资料上传失败");
                tv_submit_msg.setText(failMsg);
            } else {
                tv_submit.setText("资料上传失败");
                tv_submit_msg.setText("资料上传失败，请稍后重试");
            }

        }
        // The Handler posts to the looper of the calling thread. The delayed call still runs if
        // the user has already tapped the button, so finishSub can run twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSub();
            }
        }, 3000);

    }

    @Override
    public int getLayoutId() {
        return R.layout.framgnet_submit_result;
    }

    @Override
    public void loadData(boolean useCache) {

    }

    @OnClick(R.id.btn_commit)
    public void finishSub() {
        // getActivity is null once the fragment is detached, which can happen before the delayed
        // call fires; the check makes finishSub do nothing then.
        if (getActivity() != null) {
            if (success) {
                Navigator.openMain(mContext);
            } else {
                getActivity().finish();
            }
        }

    }

}
