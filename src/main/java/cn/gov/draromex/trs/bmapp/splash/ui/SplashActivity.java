/*
 * Routes a logged-in user straight to the main screen and closes the splash at once. Otherwise it
 * opens the login screen after a 2000 ms delay. initView does nothing; the layout comes from
 * getLayoutId.
 */
package cn.gov.draromex.trs.bmapp.splash.ui;

import android.os.Handler;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.im.ImManager;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.ui.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    public void initData() {
        if(ImManager.getInstance().isLoggedIn()){
            Navigator.openMain(mContext);
            finish();
        }else {
            // This branch never calls finish(), unlike the logged-in branch, so the splash stays
            // beneath the login screen on the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Navigator.openLogin(mContext);
                }
            }, 2000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
