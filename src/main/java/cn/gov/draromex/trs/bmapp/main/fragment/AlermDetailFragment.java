/*
 * Collects a report form (content, two addresses, time, contact name, phone, a certificate field
 * and a district chosen on another screen), checks it and sends it with
 * ApiRequests.addReportPolice. The class id comes from the fragment arguments. The district id and
 * name arrive by local broadcast after selectJurisict opens the jurisdiction screen. The time
 * field holds text written by a date-time picker, and toTimestamp turns that text back into epoch
 * seconds at submit time. The receiver is registered in initView and unregistered in onDestroy,
 * and the request callbacks open the result screen.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.lilac.lib.net.listener.SubscriberOnNextListener;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;
import com.lilac.lib.ui.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 报警-详情
 */
public class AlermDetailFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * These fields are set and later cleared by the generated binding class in the same package,
     * so they cannot be private.
     */
    @BindView(R.id.edit_certify)
    public EditText edit_certify;
    @BindView(R.id.edit_location_1)
    public EditText edit_location_1;
    @BindView(R.id.edit_location_2)
    public EditText edit_location_2;
    @BindView(R.id.edit_name)
    public EditText edit_name;
    @BindView(R.id.edit_phone)
    public EditText edit_phone;
    @BindView(R.id.edit_text)
    public EditText edit_text;

    /**
     * This is a TextView, not an EditText, because its text is only set by the picker in
     * clickTime, in the shape toTimestamp parses.
     */
    @BindView(R.id.edit_time)
    public TextView edit_time;

    /**
     * Shows the district name delivered to JurisdictionReceiver, and commit treats a blank value
     * here as no district chosen.
     */
    @BindView(R.id.tv_name)
    TextView tv_name;

    LoadingDialog loadingDialog;


    /**
     * Read from the "extra_data" argument and sent both with the report and to the jurisdiction
     * screen; it stays null when the fragment has no arguments.
     */
    String classId;
    JurisdictionReceiver receiver;

    /**
     * Only JurisdictionReceiver writes this, so it is null until a jurisdiction broadcast arrives.
     */
    private String jurisdictionId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alerm_detail;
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
        // The receiver is registered on the application context's LocalBroadcastManager, so only
        // in-process broadcasts reach it, and onDestroy unregisters this same instance.
        receiver = new JurisdictionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("extra_key_jurisdiction_type");
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).registerReceiver(receiver, intentFilter);
        loadingDialog = new LoadingDialog(getActivity(), R.style.AlertDialogStyle);
        // Lets onTouch keep scroll gestures inside the content box.
        edit_text.setOnTouchListener(this);


    }

    @Override
    public void onLoginStateChanged(boolean isLoginSuccess) {

    }

    @OnClick(R.id.btn_commit)
    public void commit() {

        // The phone is checked first and on its own, using only isEmpty, so a value made only of
        // spaces passes, unlike the fields below, which are also trimmed.
        if (TextUtils.isEmpty(edit_phone.getText())) {
            Toast.makeText(mContext, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each branch shows one message, for the first blank field in the order content, incident
        // address, reporting address, time, district, and the request goes out only when all five
        // hold text. Name and certificate are not checked.
        if (TextUtils.isEmpty(edit_text.getText()) || TextUtils.isEmpty(edit_text.getText().toString().trim())) {
            Toast.makeText(mContext, "案件内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edit_location_1.getText()) || TextUtils.isEmpty(edit_location_1.getText().toString().trim())) {
            Toast.makeText(mContext, "案发地址不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(edit_location_2.getText()) || TextUtils.isEmpty(edit_location_2.getText().toString().trim())) {
            Toast.makeText(mContext, "报案地址不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(edit_time.getText()) || TextUtils.isEmpty(edit_time.getText().toString().trim())) {
            Toast.makeText(mContext, "案发时间不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(tv_name.getText()) || TextUtils.isEmpty(tv_name.getText().toString().trim())) {
            Toast.makeText(mContext, "所在区县不能为空", Toast.LENGTH_SHORT).show();

        } else {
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
            // ResultSubscriber sends the outcome to the listener: onNext opens the result screen
            // as a success, and onError opens it as a failure carrying the error text.
            ResultSubscriber subscriber = new ResultSubscriber(subscriberOnNextListener, new BaseResponse());
            // Arguments are positional and must keep this order: content, name, phone, incident
            // address, certificate, time in seconds, reporting address, district id, session
            // token, class id.
            ApiRequests.addReportPolice(subscriber, edit_text.getText().toString(), edit_name.getText().toString(), edit_phone.getText()
                    .toString(), edit_location_1.getText()
                    .toString(), edit_certify.getText().toString(), toTimestamp(edit_time.getText().toString()), edit_location_2.getText().toString(),
                    jurisdictionId, UserSession.getInstance().getToken(), classId);
        }
    }


    @OnClick(R.id.layout_edit)
    public void clickEdit() {
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, and
        // focus then moves to the content box; the two methods below do the same for the address
        // fields.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        edit_text.requestFocus();
    }

    @OnClick(R.id.layout_edit_location_1)
    public void clickEditLocation1() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        edit_location_1.requestFocus();
    }

    @OnClick(R.id.layout_edit_location_2)
    public void clickEditLocation2() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        edit_location_2.requestFocus();
    }

    @OnClick(R.id.edit_time)
    public void clickTime() {
        // date-time picker, preselected with the current date and time
        DateTimePicker picker = new DateTimePicker(getActivity(), DateTimePicker.HOUR_24);
        Calendar calendar = Calendar.getInstance();
        picker.setDateRangeStart(2017, 1, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        // Only times of day between the start and end set here can be picked.
        picker.setTimeRangeStart(9, 0);
        picker.setTimeRangeEnd(20, 30);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-based month passed next to year
        // and day, which preselects the current moment.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setTopLineColor(0x99ff0000);
        picker.setLabelTextColor(0xFFFF0000);
        picker.setDividerColor(0xFFFF0000);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Writes the fields in the same year, month, day, hour, minute order and with the
                // same unit characters as the pattern in toTimestamp, which parses this text back
                // on submit.
                edit_time.setText(year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分");
            }
        });

        picker.show();
    }

    /**
     * Parses the picker text in the default time zone and keeps the first ten digits of the
     * millisecond value, for example 1520229420000 becomes "1520229420", which is whole seconds.
     * Text that does not match the pattern is caught and logged, and the result is an empty
     * string.
     */
    public String toTimestamp(String inputStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.CHINA);
        String timestamp = "";
        try {
            timestamp = String.valueOf(sdf.parse(inputStr).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Opens the jurisdiction screen with the class id; the choice is taken in through
     * JurisdictionReceiver.
     */
    @OnClick(R.id.select_layout)
    public void selectJurisict() {
        Navigator.openJurisdiction(mContext, false,classId);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a finger is on the content box, the parent is told not to intercept, so the box
        // can scroll its own text, and ACTION_UP hands interception back. Returning false leaves
        // the touch to the EditText's normal handling.
        switch (v.getId()) {
            case R.id.edit_text:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // This undoes the registration made in initView.
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).unregisterReceiver(receiver);
    }

    /**
     * Shows the chosen county name and keeps the jurisdiction id for the next commit.
     */
    class JurisdictionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "extra_key_jurisdiction_type":
                    // Unbinding sets tv_name to null while the receiver stays registered until
                    // onDestroy, so a late broadcast must not touch the view.
                    if (tv_name != null) {
                        tv_name.setText(intent.getStringExtra("extra_key_jurisdiction_county_name"));
                    }
                    jurisdictionId = intent.getStringExtra("extra_key_jurisdiction_id");
                    break;
            }
        }
    }

}
