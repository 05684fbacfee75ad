/*
 * Posts an ongoing, determinate progress notification and returns its builder, so the caller can
 * update the bar by notifying again under the same id. It also starts an APK install through
 * ApkUtils and, depending on the returned flag, blanks a stored APK file-state preference.
 */
package cn.gov.draromex.trs.bmapp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.util.ApkUtils;
import com.lilac.lib.util.SharedPreferencesHelper;

import java.io.File;

public class NotificationHelper {

    public static NotificationCompat.Builder showProgressNotification(Context context,
                                                                      int notificationId,
                                                                      String title,
                                                                      String msg) {
        // A null context posts nothing and returns null, so callers must check the result before
        // updating progress.
        if (context == null)
            return null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setProgress(100, 3, false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
        return builder;
    }

    public static void clearApkFileState(Context context, File file){
        boolean installFailed = ApkUtils.installApk(context, file);
        // Only when installApk returns true is "apkfile_state" overwritten with an empty string.
        // The write uses the application context, not the passed one.
        if(installFailed)
            SharedPreferencesHelper.getInstance().putString(PoliceApplication.appContext, "apkfile_state", "");
    }

}
