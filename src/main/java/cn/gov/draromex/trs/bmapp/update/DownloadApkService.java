/*
 * A started service that downloads the pending APK. It reads the version name and URL from shared
 * preferences, runs a FileDownloader and acts as its listener. Progress is mirrored into
 * notification 1001 and into local "apk_download_progress" broadcasts, while the preference
 * "apkfile_state" tracks whether the file is downloading, downloaded or cleared. On success the
 * service shows an install notification and stops itself. On error it clears the state, deletes
 * the partial file, cancels the notification, broadcasts -1 and stops. FileDownloader delivers
 * every callback through a main-looper Handler, so all these fields are touched on the main
 * thread.
 */
package cn.gov.draromex.trs.bmapp.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.util.NotificationHelper;

import com.lilac.lib.util.FileUtils;
import com.lilac.lib.util.SharedPreferencesHelper;

import java.io.File;

/**
 * description
 * ~~~~~~~~~~~
 * <p>
 * 后台下载Apk service，onStartCommand中调用startDownload开始下载
 */
public class DownloadApkService extends Service implements DownloadListener2 {
    private String versionName;
    private ApkDownloadInfo downloadInfo;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Starts at -1 so the first computed percent is always reported, even 0 (for example, 1 byte
     * of 1000).
     */
    private int lastPercent = -1;
    private long totalLength;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Every start command begins a fresh download. START_STICKY asks the system to recreate
        // the service after it is killed, and this code never reads the intent.
        startDownload();
        return START_STICKY;
    }

    private void startDownload() {
        // The version defaults to "0.0.0" when none is stored. An empty URL starts nothing, and
        // this path does not call stopSelf.
        versionName = SharedPreferencesHelper.getInstance().getString(this, "NAME_NEW_VERSION","0.0.0");
        String upgradeUrl = SharedPreferencesHelper.getInstance().getString(this, "URL_NEW_VERSION","");
        if (!TextUtils.isEmpty(upgradeUrl)) {
            downloadInfo = new ApkDownloadInfo(versionName);
            downloadInfo.url = upgradeUrl;

            FileDownloader downloader = new FileDownloader(downloadInfo.url, downloadInfo.localPath);
            downloader.setListener(this);
            downloader.start();
            // The version is appended to the state marker, for example "apkfile_downloading1.2.0",
            // so readers can tell which version is in flight.
            SharedPreferencesHelper.getInstance().putString(PoliceApplication.appContext,"apkfile_state","apkfile_downloading"+versionName);
            // This runs after the thread has started, but the listener callbacks are posted to the
            // main looper that runs this method. The builder is therefore set before onProgress
            // can run.
            notificationBuilder = NotificationHelper.showProgressNotification(this, 1001, "铜仁便民V" + versionName, "正在下载");
        }
    }

    private  void sendProgressBroadcast(int percent,String filepath){
        Intent intent = new Intent();
        intent.setAction("apk_download_progress");
        intent.putExtra("percent",percent);
        intent.putExtra("filepath",filepath);
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).sendBroadcast(intent);
    }

    @Override
    public void onTotalLength(long totalLength) {
        this.totalLength = totalLength;
        // The total is stored in preferences so other code can read the expected size.
        SharedPreferencesHelper.getInstance().putLong(PoliceApplication.appContext,"apkfile_total_length",totalLength);
    }

    @Override
    public void onProgress(long current, long total) {
        if (notificationBuilder == null) {
            return;
        }
        // Rejects unknown or inconsistent values, such as total -1 from a missing Content-Length,
        // or current greater than total.
        if (total <= 0 || current <= 0 || current > total) {
            return;
        }
        // Multiplying before dividing keeps precision in long arithmetic. For example, 512000 *
        // 100 / 2048000 = 25.
        int percent = (int) (current * 100 / total);
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        // Broadcasts report at least 5 once data is flowing; a computed 2, for example, is sent as
        // 5. The notification still shows the real value.
        if(lastPercent<5){
            sendProgressBroadcast(5,"");
        }else{
            sendProgressBroadcast(lastPercent,"");
        }

        notificationBuilder.setProgress(100, lastPercent, false)
                .setContentText("正在下载" + lastPercent + "%");

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(1001, notificationBuilder.build());
    }

    @Override
    public void onSuccess(File apkFile) {
        // A missing file clears the state and returns early. No install notification or broadcast
        // follows, and stopSelf is not called.
        if(apkFile == null ||  !apkFile.exists()){
            SharedPreferencesHelper.getInstance().putString(PoliceApplication.appContext,"apkfile_state","");
            return;
        }else{
            SharedPreferencesHelper.getInstance().putString(PoliceApplication.appContext,"apkfile_state","apkfile_downloaded"+versionName);
        }
        showInstallNotification(apkFile);
        // Only this broadcast carries a file path. The 100 together with the absolute path tells
        // listeners that the file is ready.
        sendProgressBroadcast(100,apkFile.getAbsolutePath());
        NotificationHelper.clearApkFileState(getApplicationContext(),apkFile);
        stopSelf();
    }

    @Override
    public void onError(Exception ex) {
        SharedPreferencesHelper.getInstance().putString(PoliceApplication.appContext,"apkfile_state","");
        ex.printStackTrace();
        // Removes the partial file at the path derived from the version, so the next attempt
        // starts from nothing.
        FileUtils.deleteFile(new File(downloadInfo.localPath));

        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mgr.cancel(1001);
        // A percent of -1 tells broadcast listeners that the download failed.
        sendProgressBroadcast(-1,"");

        stopSelf();
    }

    private void showInstallNotification(File apkFile) {
        NotificationManager manager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // Turning ongoing off and auto-cancel on lets the user dismiss the notification by swiping
        // or by tapping it.
        notificationBuilder.setProgress(100, 100, false)
                .setContentText("下载完成，点击安装")
                .setOngoing(false)
                .setAutoCancel(true);

        // Falls back to the path derived from the version when no file is passed in.
        if (apkFile == null) {
            apkFile = new File(downloadInfo.localPath);
        }

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");

        // Uses request code 1001 with FLAG_UPDATE_CURRENT, so an existing matching PendingIntent
        // has its extras replaced instead of being duplicated.
        PendingIntent installPendingIntent = PendingIntent.getActivity(this,
                1001, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(installPendingIntent);

        manager.notify(1001, notificationBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
