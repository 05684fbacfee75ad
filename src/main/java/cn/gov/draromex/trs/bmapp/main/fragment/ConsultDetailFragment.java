/*
 * Collects a consultation: a subject text, a police station picked on the jurisdiction screen and,
 * when the class id is "4", a clue picked on the clue screen. It then sends them with
 * ApiRequests.addConsult. The picks come back by local broadcast to ConsultBroadcastReceiver,
 * which stores their ids in fields that commitConsult reads. The receiver lives from initView to
 * onDestroy, and the request callbacks open the result screen.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.net.listener.SubscriberOnNextListener;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;
import com.lilac.lib.ui.dialog.LoadingDialog;

/**
 * 咨询-详情
 */
public class ConsultDetailFragment extends BaseFragment {


    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_clue_name)
    TextView tv_clue_name;

    @BindView(R.id.clue_layout)
    RelativeLayout clue_layout;

    @BindView(R.id.tv_police)
    TextView tv_police;

    LoadingDialog loadingDialog;


    /**
     * Read from the "extra_data" argument; it decides the clue row in initView and is sent with
     * the request and to the jurisdiction screen.
     */
    String classId;
    ConsultBroadcastReceiver receiver;

    /**
     * Only the department broadcast sets this, and commitConsult refuses to submit while it is
     * null or empty.
     */
    private String departmentId;
    /**
     * Starts as an empty string rather than null, so a submission with no clue picked sends an
     * empty clue id.
     */
    private String clueId = "";

    @Override
    public int getLayoutId() {
        return R.layout.framgnet_consult_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getString("extra_data");
        }
    }

    @Override
    public void initView() {
        receiver = new ConsultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("extra_key_department_type");
        intentFilter.addAction("extra_key_jurisdiction_type");
        intentFilter.addAction("extra_key_clue_type");
        // Three actions are accepted, but only the department and clue broadcasts change any
        // state.
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).registerReceiver(receiver, intentFilter);


        // Sets the label and action of the keyboard's action key for the subject box.
        edit_text.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);

        loadingDialog = new LoadingDialog(getActivity(), R.style.AlertDialogStyle);
        // Only when classId is "4" is the clue row shown and the label changed. In every other
        // case the clue row keeps its layout visibility.
        if ("4".equals(classId)) {
            clue_layout.setVisibility(View.VISIBLE);
            tv_police.setText("接收单位");
        }
    }

    @OnClick(R.id.layout_edit)
    public void clickEdit() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        edit_text.requestFocus();
    }

    @OnClick(R.id.btn_commit)
    public void commitConsult() {


        // Only isEmpty is checked, so a subject made only of spaces passes. The station check
        // follows, and the first failure shows its message and returns.
        if (TextUtils.isEmpty(edit_text.getText())) {
            Toast.makeText(mContext, "主题不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(departmentId)) {
            Toast.makeText(mContext, "必须选择辖区派出所", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.showLoading(true, "正在提交...").autoDismiss(2000);
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener() {

            @Override
            public void onNext(BaseResponse model) {
                Navigator.openSubmitResult(mContext, true,"");
            }

            @Override
            public void onError(String error) {
                Navigator.openSubmitResult(mContext, false,error);
            }
        };
        ResultSubscriber subscriber = new ResultSubscriber(subscriberOnNextListener, new BaseResponse());
        // Arguments are positional and must keep this order: subject, department id, session
        // token, user id, class id, clue id.
        ApiRequests.addConsult(subscriber, edit_text.getText().toString(), departmentId, UserSession.getInstance().getToken(), UserSession.getInstance().getUserId(), classId, clueId);


    }

    @OnClick(R.id.select_layout)
    public void selectJurisdiction() {
        // Opens the jurisdiction screen for this class id; departmentId is filled only by the
        // department broadcast handled in the receiver.
        Navigator.openJurisdiction(mContext, true,classId);
    }

    @OnClick(R.id.clue_layout)
    public void seletClueLayout() {
        // clueId and its label change only through the clue broadcast handled in the receiver.
        Navigator.openClue(mContext);
    }

    @Override
    public void onLoginStateChanged(boolean isLoginSuccess) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog in case it is still showing when the fragment goes away.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).unregisterReceiver(receiver);
    }

    /**
     * Stores the ids picked on the selection screens and shows their names. The null checks guard
     * views that unbind has already cleared while the receiver is still registered.
     */
    class ConsultBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "extra_key_department_type":
                    // departmentId is stored before the view check, so it is kept even when the
                    // view is gone.
                    departmentId = intent.getStringExtra("extra_key_department_id");
                    if (tv_name != null) {
                        tv_name.setText(intent.getStringExtra("extra_key_jurisdiction_id"));
                    }
                    break;
                case "extra_key_jurisdiction_type":
                    break;

                case "extra_key_clue_type":
                    clueId = intent.getStringExtra("extra_key_clue_id");
                    if (tv_clue_name != null) {
                        tv_clue_name.setText(intent.getStringExtra("extra_key_clue_name"));
                    }
                    break;
            }
        }
    }
}
