/*
 * Settings screen that shows the app version and the size of the image disk cache, and offers
 * password reset, cache clearing and logout. Butter Knife fills the three view fields and routes
 * clicks from the reset, clean and logout views to the annotated methods. The cache size is read
 * once, when the activity is created, by walking Glide's default disk cache folder and formatting
 * the byte total. The version is refreshed on every visibility change. Logout clears the local
 * user session, signs out of the chat client and closes the hosting activity.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.util.Navigator;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lilac.lib.util.AppUtils;
import com.lilac.lib.ui.base.BaseFragment;

import java.io.File;
import java.math.BigDecimal;

public class MineSettingFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.btn_logout)
    Button btn_logout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_setting;
    }

    @Override
    public void initView() {
        // The logout button appears only for a logged-in user; otherwise GONE removes it from the
        // layout.
        if(UserSession.getInstance().isLoggedIn()){
            btn_logout.setVisibility(View.VISIBLE);
        } else {
            btn_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_cache_size.setText(getCacheSize(context));
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // Runs for both visible and hidden changes, since the flag is not checked.
        tv_version.setText(AppUtils.getVersionName(context));
    }

    @OnClick(R.id.layout_reset)
    public void resetPassword() {
        Navigator.openResetPassword(context);
    }

    @OnClick(R.id.layout_clean)
    public void cleanCache() {
        clearGlideCache();
        // The toast is shown as soon as clearing starts, without waiting for it to finish, and the
        // boolean from clearGlideCache is not checked.
        Toast.makeText(context, "清除中", Toast.LENGTH_SHORT).show();
    }

    public boolean clearGlideCache() {
        try {
            // Glide refuses to clear its disk cache on the main thread, so a caller on the main
            // looper gets a new worker thread, while a background caller clears directly. On the
            // main-thread path, true is returned as soon as the thread starts, before the clear is
            // done.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(PoliceApplication.appContext).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(PoliceApplication.appContext).clearDiskCache();
            }
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick(R.id.btn_logout)
    public void logOut() {
        UserSession.getInstance().logout();
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // getActivity can be null once the fragment is detached. The chat sign-out callbacks are
        // empty, so the activity closes without waiting for their outcome.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    public String getCacheSize(Context context) {
        try {
            // Builds the cache path from the app cache directory plus Glide's default disk cache
            // folder name; any exception yields an empty string.
            String defaultCacheDir = context.getCacheDir() + "/" + DiskCache.Factory.DEFAULT_DISK_CACHE_DIR;
            return formatSize(getDirSize(new File(defaultCacheDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            // listFiles gives null for a folder that does not exist, and the resulting exception
            // is caught, so the sum so far (0 in that case) is returned.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recurses into subfolders so nested cache files are counted too.
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    //转换文件大小
    private static String formatSize(double sizeBytes) {
        String fileSizeString = "";
        // Each branch divides by the next power of 1024 and rounds half up to two places. For
        // example, 1536 bytes gives 1.5 and prints 1.50KB, while 512 bytes prints 512.0Byte
        // because a double is appended as text.
        if (sizeBytes < 1024) {
            fileSizeString = sizeBytes + "Byte";
        } else if (sizeBytes < 1048576) {
            BigDecimal bi = new BigDecimal(Double.toString(sizeBytes / 1024));
            fileSizeString = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (sizeBytes < 1073741824) {
            BigDecimal bi = new BigDecimal(Double.toString(sizeBytes / 1048576));
            fileSizeString = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else if (sizeBytes < 1099511627776d) {
            BigDecimal bi = new BigDecimal(Double.toString(sizeBytes / 1073741824));
            fileSizeString = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            BigDecimal bi = new BigDecimal(sizeBytes / 1099511627776d);
            fileSizeString = bi.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;
    }
}
