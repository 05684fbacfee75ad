package cn.gov.draromex.trs.bmapp.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.culture.CultureFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.HeadLinesFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.MainFragment2;
import cn.gov.draromex.trs.bmapp.mine.ui.MineFragment;
import cn.gov.draromex.trs.bmapp.push.huawei.HuaweiPushHelper;
import cn.gov.draromex.trs.bmapp.update.UpdateManager;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.EaseUiHelper;
import com.lilac.lib.permission.PermissionManager;
import com.lilac.lib.util.MessageCounter;
import com.lilac.lib.ui.base.BaseActivity;
import com.lilac.lib.ui.widget.tab.MyRadioGroup;
import com.lilac.lib.ui.widget.tab.TabInfo;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Hosts four tabs as fragments in fl_container. Each fragment is created on its first selection
 * and afterwards hidden or shown rather than replaced, so it keeps its state.
 */
public class MainActivity extends BaseActivity {
    private long lastBackPressTime = 0;
    private String[] permissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @BindView(R.id.radio_group)
    MyRadioGroup radio_group;
    @BindView(R.id.tab_main)
    RadioButton tab_main;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Assigned in onPostCreate. showTab dereferences them, so no tab may be selected before that.
     */
    TabInfo mainTab;
    TabInfo consultTab;
    TabInfo cultureTab;
    TabInfo mineTab;

    /**
     * The tab whose fragment is visible. It is null until the first showTab.
     */
    private TabInfo currentTab;

    private FragmentManager fragmentManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // onRadioButtonClicked begins a transaction on this manager, so it must be set before the
        // first tab is shown.
        fragmentManager = getSupportFragmentManager();

        //申请权限
        AndPermission.with(this).runtime().permission(permissionList).start();

    }

    /**
     * Hands every incoming chat message to the EaseUI notifier and keeps the unread count for
     * ConsultAdapter's badge. Registered while this screen is resumed. The other callbacks ignore
     * their events.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage msg : messages) {
                EaseUiHelper.getInstance().getNotifier().onNewMessage(msg);
            }
            MessageCounter.setUnreadCount(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    @Override
    protected void initPushAndPower() {

        //华为推送
        HuaweiPushHelper.getInstance().init(this);


        //在6.0及其以上允许电池优化白名单的请求, 正常使用 app 将不受电池优化控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isIgnoringBatteryOptimizations exists only from API 23. The request opens only when
            // the app is not yet exempt. Any exception from starting the settings screen is
            // dropped so start-up continues.
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean ignore = pm.isIgnoringBatteryOptimizations(packageName);
            try {
                if (!ignore) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // This action expects a package: URI naming this app.
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            }catch (Exception ex){
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        MessageCounter.setUnreadCount(EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tags become the fragment tags in fl_container. The fragments themselves are created
        // lazily in showTab.
        mainTab = new TabInfo(this, "main", MainFragment2.class, null);
        consultTab = new TabInfo(this, "consult", HeadLinesFragment.class, null);
        cultureTab = new TabInfo(this, "tag_culture", CultureFragment.class, null);
        mineTab = new TabInfo(this, "tag_pearson", MineFragment.class, null);
        // Shows the main tab at start without a user click. The switch below selects by the button
        // id.
        onRadioButtonClicked(tab_main);

        UpdateManager.checkForUpdate(mContext);
    }

    @OnClick({R.id.tab_main, R.id.tab_consult, R.id.tab_culture, R.id.tab_mine})
    public void onRadioButtonClicked(CompoundButton button) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hides the previous tab so only one fragment is visible. Re-clicking the current tab
        // hides and shows the same fragment in one transaction.
        if(currentTab != null && currentTab.fragment != null) {
            ft.hide(currentTab.fragment);
        }

        // An id outside these four cases leaves the previous fragment hidden and the title
        // unchanged.
        switch(button.getId()) {
            case R.id.tab_consult:
                showTab(ft, consultTab, null);
                tv_title.setText(R.string.tab_consult);
                break;
            case R.id.tab_culture:
                showTab(ft, cultureTab, null);
                tv_title.setText(R.string.tab_culture);
                break;
            case R.id.tab_main:
                showTab(ft, mainTab, null);
                tv_title.setText(R.string.tab_main_title);
                break;
            case R.id.tab_mine:
                showTab(ft, mineTab, null);
                tv_title.setText(R.string.tab_mine);
                break;
        }

        // Commits even after the activity's state was saved, without an IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    @OnClick(R.id.iv_left)
    public void clickPerson(){
        Navigator.openMine(mContext);
    }

    private void showTab(FragmentTransaction ft, TabInfo dstTab, Bundle bundle) {
        // A fragment is created once per TabInfo. The bundle is applied only at that creation, so
        // later calls ignore it.
        if(dstTab.fragment == null) {
            dstTab.fragment = Fragment.instantiate(dstTab.context, dstTab.fragmentClass.getName());
            if(bundle != null) {
                dstTab.fragment.setArguments(bundle);
            }
            ft.add(R.id.fl_container, dstTab.fragment, dstTab.tag);
        } else {
            ft.show(dstTab.fragment);
        }
        currentTab = dstTab;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately does not call super, so no state is saved.
    }

    @Override
    public void onBackPressed() {
        // Back exits only when pressed twice within 2000 ms. With the last press at 0 ms, a press
        // at 1500 ms exits, but one at 2500 ms shows the toast again. The first press always
        // toasts because lastBackPressTime starts at 0.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this.getApplicationContext(),
                    "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to PermissionManager so its pending requests learn what was granted or
        // denied.
        PermissionManager.getInstance().dispatchResult(permissions, grantResults);
    }

}
