/*
 * Checks for a newer app version and offers to install or download it. checkForUpdate first runs
 * refreshDownloadState, which decides from stored preferences and the file on disk whether a
 * finished installer exists and records this in the static apkReady flag. It then requests the
 * server version; a failure is ignored. On success, showUpdateDialog compares that version with
 * the installed one. If the server's is newer, it saves the URL and name, refreshes apkReady for
 * that version, and shows a two-button TipDialog. Its positive button hands the file to
 * NotificationHelper or starts DownloadApkService.
 */
package cn.gov.draromex.trs.bmapp.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.NotificationHelper;
import cn.gov.draromex.trs.bmapp.widget.TipDialog;

import com.lilac.lib.net.callback.RequestCallback;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.util.FileUtils;
import com.lilac.lib.util.SharedPreferencesHelper;

import java.io.File;

/**
 * 管理版本更新
 */
public class UpdateManager {

    /**
     * Set only by refreshDownloadState, for the version last saved; read when the update dialog is
     * built and again when its positive button is clicked.
     */
    private static boolean apkReady;

    public static void checkForUpdate(final Context context) {
        // Run before the request so apkReady reflects what is already stored; showUpdateDialog
        // runs it again once it has saved the server version name.
        refreshDownloadState(context);
        ResultSubscriber subscriber = new ResultSubscriber(new RequestCallback() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(BaseResponse data) {
                showUpdateDialog((UpdateInfo) data, context);
            }

        }, new UpdateInfo());

        ApiRequests.getAppVersion(subscriber, 0);
    }

    /**
     * Counts the installer as ready only if all four checks pass. The stored state must equal
     * "apkfile_downloaded" plus the saved version, e.g. "apkfile_downloaded2.1.0". The file at
     * that version's path must exist. The stored total length must be non-zero and equal the
     * file's size.
     */
    public static void refreshDownloadState(Context context) {
        //检查程序安装包是否已下载完成
        String versionName = SharedPreferencesHelper.getInstance().getString(context, "NAME_NEW_VERSION", "0.0.0");
        String downloadState = SharedPreferencesHelper.getInstance().getString(PoliceApplication.appContext, "apkfile_state", "");
        long length = SharedPreferencesHelper.getInstance().getLong(PoliceApplication.appContext, "apkfile_total_length", 0L);

        ApkDownloadInfo apkDownloadInfo = new ApkDownloadInfo(versionName);
        File file = new File(apkDownloadInfo.localPath);
        // A missing key falls back to "0.0.0" for the name and to an empty state, so with nothing
        // stored this test fails.
        if (downloadState.equals("apkfile_downloaded" + versionName) && file.exists() && 0 != length && file.length() == length) {
            apkReady = true;
            SharedPreferencesHelper.getInstance().putString(PoliceApplication.appContext, "apkfile_state", "apkfile_downloaded" + versionName);
        } else {
            apkReady = false;
            // An incomplete or mismatched file is deleted and the state cleared, so any later
            // download starts from an empty file.
            SharedPreferencesHelper.getInstance().putString(PoliceApplication.appContext, "apkfile_state", "");
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
        }
    }

    private static void showUpdateDialog(UpdateInfo data, final Context context) {
        String localVersionName = getVersionName(context);
        String serverVersionName = data.version;

        // Nothing is shown when the server version isn't newer; a non-numeric version part throws
        // out of isNewerVersion here.
        if (isNewerVersion(localVersionName, serverVersionName)) {
            //保存最新版本的url和versionName
            SharedPreferencesHelper.getInstance().putString(context, "URL_NEW_VERSION", data.url);
            SharedPreferencesHelper.getInstance().putString(context, "NAME_NEW_VERSION", data.version);
            // Must follow the save of NAME_NEW_VERSION, so the readiness check looks at the file
            // path for the server's version rather than an older one.
            refreshDownloadState(context);

            ApkDownloadInfo apkDownloadInfo = new ApkDownloadInfo(data.version);
            final File file = new File(apkDownloadInfo.localPath);

            String positiveBtnText = apkReady ? "安装" : "立即更新";

            TipDialog dialog = buildUpdateDialog(context, positiveBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    //开始更新
                    if (apkReady) {
                        // apkReady is read when the button is clicked, not when the dialog was
                        // built, so a refresh in between changes what the click does.
                        NotificationHelper.clearApkFileState(context, file);
                    } else {
                        // With no stored URL the click only dismisses the dialog.
                        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString(PoliceApplication.appContext, "URL_NEW_VERSION", ""))) {
                            startBackgroundDownload(context);
                        }
                    }
                }
            }, "以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 后台下载
     */
    private static void startBackgroundDownload(Context context) {
        Toast.makeText(context, "已切换到后台下载", Toast.LENGTH_SHORT).show();
        Intent service = new Intent(context, DownloadApkService.class);
        context.startService(service);
    }

    private static TipDialog buildUpdateDialog(Context context, String positiveBtnText, DialogInterface.OnClickListener positiveBtnListener,
                                               String negativeBtnText, DialogInterface.OnClickListener negativeBtnListener) {
        // Button mode 2 makes the builder add the two-button row (cancel and confirm).
        TipDialog.Builder builder = new TipDialog.Builder(context, 2);
        builder.setTitle("更新提示");
        // Reads the name showUpdateDialog has just saved, so the text shows the server version.
        builder.setContent("发现新版本：" + SharedPreferencesHelper.getInstance().getString(PoliceApplication.appContext, "NAME_NEW_VERSION", ""));
        builder.setPositiveButton(positiveBtnText, positiveBtnListener);
        builder.setNegativeButton(negativeBtnText, negativeBtnListener);
        builder.setCancelOnTouchOutside(false);
        return builder.create();
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        // Stays empty if the package lookup fails, which makes isNewerVersion return false and
        // suppresses the dialog.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Compares dot-separated parts numerically, left to right, over the shorter length only. "1.9"
     * to "1.10" gives 10 - 9 > 0, so true. When the shared parts are equal, the one with more parts
     * is newer: "1.2" to "1.2.1" gives true. Either string empty gives false. A non-numeric part
     * throws NumberFormatException.
     */
    private static boolean isNewerVersion(String oldVersion, String newVersion) {
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            return false;
        }
        String[] oldVersionArr = oldVersion.split("\\.");
        String[] newVersionArr = newVersion.split("\\.");
        int length = oldVersionArr.length;
        if (length > newVersionArr.length) {
            length = newVersionArr.length;
        }
        for (int i = 0; i < length; i++) {
            int result = Integer.valueOf(newVersionArr[i]) - Integer.valueOf(oldVersionArr[i]);
            if (result > 0) {
                return true;
            } else if (result < 0) {
                return false;
            }
        }
        // Only the number of parts counts here, so "1.2.0" against "1.2" still returns true.
        return newVersionArr.length > oldVersionArr.length;
    }
}
